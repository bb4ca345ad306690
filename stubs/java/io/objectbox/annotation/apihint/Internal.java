/*
 * Stand-in for ObjectBox's io.objectbox.annotation.apihint.Internal. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. Marks API meant only for the
 * generated classes and the stand-in itself.
 */
package io.objectbox.annotation.apihint;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
