/*
 * Stand-in for ObjectBox's io.objectbox.internal.ReflectionCache. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. Finds (and keeps) the fields the
 * stand-in store sets on read: each Property's field by name, and the entity's __boxStore field.
 */
package io.objectbox.internal;

import io.objectbox.annotation.apihint.Internal;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

@Internal
public final class ReflectionCache {
    private static final Map<Class<?>, Map<String, Optional<Field>>> FIELDS = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    /** The accessible field called name, declared by the class or a superclass, or null if none. */
    public static Field getField(Class<?> type, String name) {
        return FIELDS.computeIfAbsent(type, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(name, k -> Optional.ofNullable(find(type, name)))
                .orElse(null);
    }

    private static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
