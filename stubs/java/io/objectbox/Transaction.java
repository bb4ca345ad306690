/*
 * Stand-in for ObjectBox's io.objectbox.Transaction. ObjectBox's native library is not served for Arm,
 * so the project replaces ObjectBox with pure Java. A write transaction of the stand-in BoxStore: it
 * creates the generated cursors and records which entities changed, so the store can notify observers
 * once the transaction is saved.
 */
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transaction implements Closeable {
    final BoxStore store;
    final Set<Integer> changedEntityIds = new HashSet<>();
    private final List<Cursor<?>> cursors = new ArrayList<>();

    Transaction(BoxStore store) {
        this.store = store;
    }

    <T> Cursor<T> createCursor(EntityInfo<T> info) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(this, Cursor.nextHandle(), store);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public void close() {
        for (Cursor<?> cursor : cursors) {
            cursor.close();
        }
        cursors.clear();
    }
}
