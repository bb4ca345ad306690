/*
 * Stand-in for ObjectBox's io.objectbox.BoxStore. ObjectBox's native library is not served for Arm, so
 * the project replaces ObjectBox with pure Java. Keeps each entity's rows as property id -> value maps
 * (keyed by entity id and row id) and each to-many relation as target ids per (relation id, source row
 * id), all in memory and saved to <directory>/data.bin after every write transaction, so a new store on
 * the same directory reads them back. Reading recreates an entity with its no-arg constructor and sets
 * each Property's field by name (through the Property's converter where it has one), as ObjectBox's
 * native side does. Observers are called synchronously, on the thread that commits the change.
 */
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.internal.ReflectionCache;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.relation.RelationInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class BoxStore implements Closeable {
    private static final String FILE_NAME = "data.bin";
    private static final int FILE_FORMAT = 1;

    private static final class Table {
        long lastId;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    }

    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Class<?>, PropertyConverter<Object, Object>> converters = new HashMap<>();
    /** Entity id -> rows. */
    private final Map<Integer, Table> tables = new HashMap<>();
    /** Relation id -> source row id -> target row ids. */
    private final Map<Integer, Map<Long, long[]>> relations = new HashMap<>();
    /** Entity id -> what to run after a transaction that changed that entity. */
    private final Map<Integer, List<Runnable>> observers = new ConcurrentHashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        directory = builder.directory;
        for (EntityInfo<?> info : builder.entityInfoList) {
            entityInfos.put(info.getEntityClass(), info);
        }
        load();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    /** Everything is saved after each write, so closing only drops the observers. */
    @Override
    public void close() {
        observers.clear();
    }

    /**
     * Runs body in a write transaction and saves the result; if body or the save fails, the last saved
     * state is read back instead. Observers of the changed entities are then called on this thread.
     */
    <R> R callInWriteTx(Function<Transaction, R> body) {
        Transaction tx = new Transaction(this);
        R result;
        synchronized (this) {
            try {
                result = body.apply(tx);
                save();
            } catch (RuntimeException | Error e) {
                load();
                throw e;
            } finally {
                tx.close();
            }
        }
        for (Integer entityId : tx.changedEntityIds) {
            for (Runnable observer : observers.getOrDefault(entityId, Collections.emptyList())) {
                observer.run();
            }
        }
        return result;
    }

    /** Stores a row under id, or under a new id when id is 0, and returns the id. */
    long putRow(int entityId, long id, Map<Integer, Object> values) {
        Table table = tables.computeIfAbsent(entityId, k -> new Table());
        long rowId = id != 0 ? id : table.lastId + 1;
        table.lastId = Math.max(table.lastId, rowId);
        table.rows.put(rowId, values);
        return rowId;
    }

    void setRelation(int relationId, long sourceId, long[] targetIds) {
        relations.computeIfAbsent(relationId, k -> new HashMap<>()).put(sourceId, targetIds);
    }

    synchronized <T> List<T> getAll(EntityInfo<T> info) {
        List<T> result = new ArrayList<>();
        Table table = tables.get(info.getEntityId());
        if (table != null) {
            for (Map.Entry<Long, Map<Integer, Object>> row : table.rows.entrySet()) {
                result.add(toEntity(info, row.getKey(), row.getValue()));
            }
        }
        return result;
    }

    /** The stored targets of a source row, in stored order; targets no longer stored are left out. */
    @Internal
    public synchronized <TARGET> List<TARGET> internalGetRelationTargets(RelationInfo<?, TARGET> relation,
                                                                        long sourceId) {
        List<TARGET> result = new ArrayList<>();
        long[] targetIds = relations.getOrDefault(relation.relationId, Collections.emptyMap()).get(sourceId);
        Table table = tables.get(relation.targetInfo.getEntityId());
        if (targetIds != null && table != null) {
            for (long targetId : targetIds) {
                Map<Integer, Object> row = table.rows.get(targetId);
                if (row != null) {
                    result.add(toEntity(relation.targetInfo, targetId, row));
                }
            }
        }
        return result;
    }

    /** Calls onChange after every write transaction that changes the entity. */
    @Internal
    public DataSubscription internalSubscribe(EntityInfo<?> info, Runnable onChange) {
        List<Runnable> list = observers.computeIfAbsent(info.getEntityId(), k -> new CopyOnWriteArrayList<>());
        list.add(onChange);
        return new DataSubscription() {
            private volatile boolean canceled;

            @Override
            public void cancel() {
                canceled = true;
                list.remove(onChange);
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }
        };
    }

    private <T> T toEntity(EntityInfo<T> info, long id, Map<Integer, Object> row) {
        Class<T> entityClass = info.getEntityClass();
        try {
            T entity = entityClass.getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.id);
                // Null values were not stored: the field keeps the value the constructor gave it.
                if (value == null) {
                    continue;
                }
                value = toStoredType(value, property.type);
                if (property.converterClass != null) {
                    value = converter(property.converterClass).convertToEntityProperty(value);
                }
                ReflectionCache.getField(entityClass, property.name).set(entity, value);
            }
            Field boxStoreField = ReflectionCache.getField(entityClass, "__boxStore");
            if (boxStoreField != null) {
                boxStoreField.set(entity, this);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    /** The collect calls pass ints in long slots (the converted enums), so numbers are narrowed here. */
    private static Object toStoredType(Object value, Class<?> type) {
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private PropertyConverter<Object, Object> converter(Class<? extends PropertyConverter> type)
            throws ReflectiveOperationException {
        PropertyConverter<Object, Object> converter = converters.get(type);
        if (converter == null) {
            converter = type.getDeclaredConstructor().newInstance();
            converters.put(type, converter);
        }
        return converter;
    }

    // File format (DataOutputStream): format; tables: count, then per table entity id, last id, row
    // count, per row its id, value count and (property id, tagged value) pairs; relations: count, then
    // per relation its id, source count, per source its id, target count and target ids.

    private void save() {
        File file = new File(directory, FILE_NAME);
        File tmp = new File(directory, FILE_NAME + ".tmp");
        try {
            Files.createDirectories(directory.toPath());
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
                out.writeInt(FILE_FORMAT);
                out.writeInt(tables.size());
                for (Map.Entry<Integer, Table> table : tables.entrySet()) {
                    out.writeInt(table.getKey());
                    out.writeLong(table.getValue().lastId);
                    out.writeInt(table.getValue().rows.size());
                    for (Map.Entry<Long, Map<Integer, Object>> row : table.getValue().rows.entrySet()) {
                        out.writeLong(row.getKey());
                        out.writeInt(row.getValue().size());
                        for (Map.Entry<Integer, Object> value : row.getValue().entrySet()) {
                            out.writeInt(value.getKey());
                            writeValue(out, value.getValue());
                        }
                    }
                }
                out.writeInt(relations.size());
                for (Map.Entry<Integer, Map<Long, long[]>> relation : relations.entrySet()) {
                    out.writeInt(relation.getKey());
                    out.writeInt(relation.getValue().size());
                    for (Map.Entry<Long, long[]> source : relation.getValue().entrySet()) {
                        out.writeLong(source.getKey());
                        out.writeInt(source.getValue().length);
                        for (long targetId : source.getValue()) {
                            out.writeLong(targetId);
                        }
                    }
                }
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the in-memory state with the saved one (empty if nothing was saved yet). */
    private void load() {
        tables.clear();
        relations.clear();
        File file = new File(directory, FILE_NAME);
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != FILE_FORMAT) {
                throw new IOException("Unknown format of " + file);
            }
            for (int t = in.readInt(); t > 0; t--) {
                Table table = new Table();
                tables.put(in.readInt(), table);
                table.lastId = in.readLong();
                for (int r = in.readInt(); r > 0; r--) {
                    long rowId = in.readLong();
                    Map<Integer, Object> row = new HashMap<>();
                    for (int v = in.readInt(); v > 0; v--) {
                        row.put(in.readInt(), readValue(in));
                    }
                    table.rows.put(rowId, row);
                }
            }
            for (int r = in.readInt(); r > 0; r--) {
                Map<Long, long[]> sources = new HashMap<>();
                relations.put(in.readInt(), sources);
                for (int s = in.readInt(); s > 0; s--) {
                    long sourceId = in.readLong();
                    long[] targetIds = new long[in.readInt()];
                    for (int i = 0; i < targetIds.length; i++) {
                        targetIds[i] = in.readLong();
                    }
                    sources.put(sourceId, targetIds);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value kinds the collect calls pass: String, byte[], long, int, float and double. */
    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof String) {
            out.writeByte('S');
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.writeByte('B');
            writeBytes(out, (byte[]) value);
        } else if (value instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) value);
        } else if (value instanceof Integer) {
            out.writeByte('I');
            out.writeInt((Integer) value);
        } else if (value instanceof Float) {
            out.writeByte('F');
            out.writeFloat((Float) value);
        } else {
            out.writeByte('D');
            out.writeDouble((Double) value);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 'S':
                return new String(readBytes(in), StandardCharsets.UTF_8);
            case 'B':
                return readBytes(in);
            case 'J':
                return in.readLong();
            case 'I':
                return in.readInt();
            case 'F':
                return in.readFloat();
            case 'D':
                return in.readDouble();
            default:
                throw new IOException("Unknown value tag");
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
