/*
 * Stand-in for ObjectBox's io.objectbox.query.Query. ObjectBox's native library is not served for Arm,
 * so the project replaces ObjectBox with pure Java. A query without conditions: find() gives all
 * objects of the box. subscribe().observer(o) calls o at once (on the calling thread) with the current
 * results and again after every write transaction that changes the box (on the writing thread);
 * close() cancels those subscriptions.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<DataSubscription> subscriptions = new CopyOnWriteArrayList<>();

    Query(Box<T> box) {
        this.box = box;
    }

    public List<T> find() {
        return box.getAll();
    }

    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(observer -> {
            DataSubscription subscription = box.getStore().internalSubscribe(box.getEntityInfo(),
                    () -> observer.onData(find()));
            subscriptions.add(subscription);
            observer.onData(find());
            return subscription;
        });
    }

    @Override
    public void close() {
        for (DataSubscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }
}
