/*
 * Stand-in for ObjectBox's io.objectbox.internal.IdGetter. ObjectBox's native library is not served for
 * Arm, so the project replaces ObjectBox with pure Java. Reads an entity's id without reflection.
 */
package io.objectbox.internal;

import io.objectbox.annotation.apihint.Internal;

@Internal
public interface IdGetter<T> {
    long getId(T object);
}
