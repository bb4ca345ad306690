/*
 * Stand-in for ObjectBox's io.objectbox.Cursor. ObjectBox's native library is not served for Arm, so
 * the project replaces ObjectBox with pure Java. The generated cursors write an entity through the
 * static collect* calls; here those are plain Java: they gather the property values (by property id)
 * of the row pending on the cursor handle and, on the completing call, store the row in the BoxStore
 * and return its id (a new one when the given id is 0). checkApplyToManyToDb stores a ToMany's targets.
 */
package io.objectbox;

import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToMany;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> implements Closeable {
    /** Flags of the collect calls: the first call starts a row, the completing one stores it. */
    static final int PUT_FLAG_FIRST = 1;
    static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong lastHandle = new AtomicLong();
    /** The static collect calls only get the handle, so open cursors are found through it. */
    private static final Map<Long, Cursor<?>> openCursors = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    private Map<Integer, Object> pendingRow;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        openCursors.put(cursor, this);
    }

    static long nextHandle() {
        return lastHandle.incrementAndGet();
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        openCursors.remove(cursor);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idStr4, valueStr4);
        return c.finish(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idLong4, valueLong4);
        return c.finish(keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idBA1, valueBA1);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idInt1, valueInt1);
        c.collect(idInt2, valueInt2);
        c.collect(idInt3, valueInt3);
        c.collect(idFloat1, valueFloat1);
        c.collect(idDouble1, valueDouble1);
        return c.finish(keyIfComplete, flags);
    }

    private static Cursor<?> begin(long handle, int flags) {
        Cursor<?> c = openCursors.get(handle);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.pendingRow = new HashMap<>();
        }
        return c;
    }

    /** Property id 0 marks an unused slot or a null value: nothing is stored for it. */
    private void collect(int propertyId, Object value) {
        if (propertyId != 0) {
            pendingRow.put(propertyId, value);
        }
    }

    private long finish(long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = tx.store.putRow(entityInfo.getEntityId(), keyIfComplete, pendingRow);
        tx.changedEntityIds.add(entityInfo.getEntityId());
        pendingRow = null;
        return id;
    }

    /**
     * Stores the to-many list as it now stands (if it was ever loaded or changed): targets without an
     * id are put first, then the target ids replace the relation's ids for the source entity.
     */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedList, Class<TARGET> targetClass) {
        ToMany<TARGET> toMany = (ToMany<TARGET>) orderedList;
        List<TARGET> targets = toMany.internalLoadedEntities();
        if (targets == null) {
            return;
        }
        RelationInfo<?, TARGET> relation = toMany.internalRelationInfo();
        Cursor<TARGET> targetCursor = tx.createCursor(relation.targetInfo);
        long[] targetIds = new long[targets.size()];
        for (int i = 0; i < targetIds.length; i++) {
            TARGET target = targets.get(i);
            long id = targetCursor.getId(target);
            targetIds[i] = id != 0 ? id : targetCursor.put(target);
        }
        tx.store.setRelation(relation.relationId, toMany.internalSourceId(), targetIds);
        tx.changedEntityIds.add(entityInfo.getEntityId());
    }
}
