/*
 * Stand-in for ObjectBox's io.objectbox.reactive.SubscriptionBuilder. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. observer(o) subscribes o to the
 * publisher; no scheduler or other options are offered, since the app uses none.
 */
package io.objectbox.reactive;

import io.objectbox.annotation.apihint.Internal;

public class SubscriptionBuilder<T> {
    private final DataPublisher<T> publisher;

    @Internal
    public SubscriptionBuilder(DataPublisher<T> publisher) {
        this.publisher = publisher;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        return publisher.subscribe(observer);
    }
}
