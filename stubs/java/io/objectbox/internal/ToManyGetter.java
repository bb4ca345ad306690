/*
 * Stand-in for ObjectBox's io.objectbox.internal.ToManyGetter (the one-parameter form of ObjectBox up to
 * 3.4). ObjectBox's native library is not served for Arm, so the project replaces ObjectBox with pure
 * Java. Returns a source entity's to-many list; StickerPackData_ overrides it with a non-generic method.
 */
package io.objectbox.internal;

import io.objectbox.annotation.apihint.Internal;

import java.util.List;

@Internal
public interface ToManyGetter<SOURCE> {
    <TARGET> List<TARGET> getToMany(SOURCE object);
}
