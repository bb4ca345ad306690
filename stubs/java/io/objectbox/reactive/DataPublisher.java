/*
 * Stand-in for ObjectBox's io.objectbox.reactive.DataPublisher. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. What a SubscriptionBuilder
 * subscribes its observer to (a Query's results).
 */
package io.objectbox.reactive;

import io.objectbox.annotation.apihint.Internal;

@Internal
public interface DataPublisher<T> {
    DataSubscription subscribe(DataObserver<T> observer);
}
