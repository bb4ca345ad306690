/*
 * Stand-in for ObjectBox's io.objectbox.relation.ToMany. ObjectBox's native library is not served for
 * Arm, so the project replaces ObjectBox with pure Java. A List of an entity's related objects. As in
 * ObjectBox it loads lazily: on first use, a source entity that has an id and a store (its __boxStore
 * field, set when it is put or read) gets the stored targets; any other starts empty, a plain in-memory
 * list. Putting the source stores the list as it then stands (Cursor.checkApplyToManyToDb).
 */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ReflectionCache;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    /** Null until first used, and again after reset(). */
    private List<TARGET> entities;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    /** Drops the loaded list, so the next use reads the stored targets again. */
    public synchronized void reset() {
        entities = null;
    }

    private synchronized List<TARGET> ensureEntities() {
        if (entities == null) {
            long sourceId = internalSourceId();
            BoxStore store = sourceId != 0 ? boxStoreOf(entity) : null;
            entities = store != null
                    ? store.internalGetRelationTargets(relationInfo, sourceId)
                    : new ArrayList<>();
        }
        return entities;
    }

    private static BoxStore boxStoreOf(Object entity) {
        Field field = ReflectionCache.getField(entity.getClass(), "__boxStore");
        try {
            return field != null ? (BoxStore) field.get(entity) : null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public TARGET get(int index) {
        return ensureEntities().get(index);
    }

    @Override
    public int size() {
        return ensureEntities().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        return ensureEntities().set(index, element);
    }

    @Override
    public void add(int index, TARGET element) {
        ensureEntities().add(index, element);
    }

    @Override
    public TARGET remove(int index) {
        return ensureEntities().remove(index);
    }

    @Internal
    public RelationInfo<?, TARGET> internalRelationInfo() {
        return relationInfo;
    }

    @Internal
    @SuppressWarnings("unchecked")
    public long internalSourceId() {
        return ((IdGetter<Object>) relationInfo.sourceInfo.getIdGetter()).getId(entity);
    }

    /** The list as loaded or changed, or null if it was never used (so there is nothing to store). */
    @Internal
    public synchronized List<TARGET> internalLoadedEntities() {
        return entities;
    }
}
