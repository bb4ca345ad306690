/*
 * Stand-in for ObjectBox's io.objectbox.annotation.Convert. ObjectBox's native library is not served
 * for Arm, so the project replaces ObjectBox with pure Java. Names a field's PropertyConverter and its
 * stored type; only informational, since the store takes the converter from the field's Property.
 */
package io.objectbox.annotation;

import io.objectbox.converter.PropertyConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Convert {
    Class<? extends PropertyConverter> converter();

    Class<?> dbType();
}
