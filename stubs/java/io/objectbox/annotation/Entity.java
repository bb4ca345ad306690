/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Entity. ObjectBox's native library is not served for
 * Arm, so the project replaces ObjectBox with pure Java. Marks a class as stored; only informational,
 * since the hand-kept EntityInfo classes describe each entity.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
