/*
 * Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder. ObjectBox's native library is not served for
 * Arm, so the project replaces ObjectBox with pure Java. Collects the entities and the store directory:
 * androidContext(context) gives <filesDir>/objectbox/objectbox as real ObjectBox does; directory(File)
 * sets it directly (for plain JVM use).
 */
package io.objectbox;

import android.content.Context;

import io.objectbox.annotation.apihint.Internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    static final String DEFAULT_NAME = "objectbox";

    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;

    /** The model bytes are not needed: the EntityInfo objects describe the entities. */
    @Internal
    public BoxStoreBuilder(byte[] model) {
    }

    @Internal
    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** Takes Object, as ObjectBox does, so callers need no cast. */
    public BoxStoreBuilder androidContext(Object context) {
        File base = new File(((Context) context).getFilesDir(), DEFAULT_NAME);
        directory = new File(base, DEFAULT_NAME);
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            // ObjectBox's JVM default: ./objectbox/ in the working directory.
            directory = new File(DEFAULT_NAME);
        }
        return new BoxStore(this);
    }
}
