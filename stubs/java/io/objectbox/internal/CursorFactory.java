/*
 * Stand-in for ObjectBox's io.objectbox.internal.CursorFactory. ObjectBox's native library is not
 * served for Arm, so the project replaces ObjectBox with pure Java. Creates an entity's generated Cursor;
 * a Transaction calls it for every put.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

@Internal
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
