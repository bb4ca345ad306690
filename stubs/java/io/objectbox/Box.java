/*
 * Stand-in for ObjectBox's io.objectbox.Box. ObjectBox's native library is not served for Arm, so the
 * project replaces ObjectBox with pure Java. Access to one entity's objects in the stand-in BoxStore:
 * put writes through the entity's generated Cursor in a write transaction.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.List;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public BoxStore getStore() {
        return store;
    }

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /** Inserts the object (id 0, which the cursor then sets) or overwrites the one with its id. */
    public long put(T entity) {
        return store.callInWriteTx(tx -> tx.createCursor(entityInfo).put(entity));
    }

    /** Every stored object, by ascending id. */
    public List<T> getAll() {
        return store.getAll(entityInfo);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
