/*
 * Stand-in for ObjectBox's io.objectbox.ModelBuilder. ObjectBox's native library is not served for Arm,
 * so the project replaces ObjectBox with pure Java. Real ObjectBox hands the model bytes to its native
 * database; the stand-in store works from the EntityInfo classes instead, so build() only writes the
 * model out as text (one line per entity, property and relation) for BoxStoreBuilder to keep.
 */
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;

import java.nio.charset.StandardCharsets;

@Internal
public class ModelBuilder {
    private final StringBuilder text = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return line("lastEntityId " + id + " " + uid);
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return line("lastIndexId " + id + " " + uid);
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return line("lastRelationId " + id + " " + uid);
    }

    public EntityBuilder entity(String name) {
        line("entity " + name);
        return new EntityBuilder();
    }

    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private ModelBuilder line(String s) {
        text.append(s).append('\n');
        return this;
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            line("  id " + id + " " + uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            line("  lastPropertyId " + id + " " + uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            line("  flags " + flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line("  property " + name + " type " + type);
            return new PropertyBuilder();
        }

        public EntityBuilder relation(String name, int relationId, long relationUid, int targetEntityId,
                                      long targetEntityUid) {
            line("  relation " + name + " " + relationId + " " + relationUid + " -> " + targetEntityId
                    + " " + targetEntityUid);
            return this;
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            line("    id " + id + " " + uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line("    flags " + flags);
            return this;
        }
    }
}
