/*
 * Stand-in for ObjectBox's io.objectbox.reactive.DataSubscription. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. Cancelling stops further calls to
 * the observer.
 */
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();

    boolean isCanceled();
}
