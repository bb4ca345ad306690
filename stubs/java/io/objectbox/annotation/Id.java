/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Id. ObjectBox's native library is not served for
 * Arm, so the project replaces ObjectBox with pure Java. Marks the long id field; only informational,
 * since the id Property (isId) in the EntityInfo class is what the store uses.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
