/*
 * Stand-in for ObjectBox's io.objectbox.query.QueryBuilder. ObjectBox's native library is not served
 * for Arm, so the project replaces ObjectBox with pure Java. The app adds no conditions, so none are
 * offered: build() gives a query for all objects of the box.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.annotation.apihint.Internal;

public class QueryBuilder<T> {
    private final Box<T> box;

    @Internal
    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        return new Query<>(box);
    }
}
