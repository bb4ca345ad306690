/*
 * Stand-in for ObjectBox's io.objectbox.reactive.DataObserver. ObjectBox's native library is not served
 * for Arm, so the project replaces ObjectBox with pure Java. A Java single-method interface, so Kotlin
 * callers can pass a lambda.
 */
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
