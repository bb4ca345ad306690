/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Transient. ObjectBox's native library is not served
 * for Arm, so the project replaces ObjectBox with pure Java. Marks a field that is not stored; only
 * informational, since only the Properties listed in the EntityInfo class are stored.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Transient {
}
