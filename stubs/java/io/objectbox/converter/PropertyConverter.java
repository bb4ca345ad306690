/*
 * Stand-in for ObjectBox's io.objectbox.converter.PropertyConverter. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. Converts between an entity's field
 * type P and the stored type D; the cursors call it on put, the store on read.
 */
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
