/*
 * Stand-in for ObjectBox's io.objectbox.Property. ObjectBox's native library is not served for Arm, so
 * the project replaces ObjectBox with pure Java. Describes one stored field: the store files its value
 * under id and, on read, sets the entity's field called name, through converterClass when there is one.
 */
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    /** The stored type (int.class for the converted enums). */
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    /** Null when the field holds the stored type itself. */
    public final Class<? extends PropertyConverter> converterClass;
    /** The field's type when a converter is used. */
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName, Class<? extends PropertyConverter> converterClass,
                    Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }
}
