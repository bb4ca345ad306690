/*
 * Stand-in for ObjectBox's io.objectbox.relation.RelationInfo (the form of ObjectBox up to 3.4).
 * ObjectBox's native library is not served for Arm, so the project replaces ObjectBox with pure Java.
 * Describes a to-many relation; the store files the target ids under relationId and the source row id.
 */
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.internal.ToManyGetter;

public class RelationInfo<SOURCE, TARGET> {
    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    public final ToManyGetter<SOURCE> toManyGetter;
    public final int relationId;

    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE> toManyGetter, int relationId) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.toManyGetter = toManyGetter;
        this.relationId = relationId;
    }
}
