/*
 * Stand-in for ObjectBox's io.objectbox.EntityInfo. ObjectBox's native library is not served for Arm,
 * so the project replaces ObjectBox with pure Java. Describes one entity (the hand-kept *_ classes); the
 * stand-in store keys its tables on getEntityId() and fills entities from getAllProperties().
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
