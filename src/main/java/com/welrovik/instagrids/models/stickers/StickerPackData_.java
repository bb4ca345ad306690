/*
 * Supplies ObjectBox with the metadata for StickerPackData: its names, entity id 1, eight Property
 * objects, the id getter, the cursor factory and the to-many stickers relation.
 * StickerPackDataCursor takes its property ids from here and writes the relation after storing a
 * pack, so every id must agree with the StickerPackData model in MyObjectBox.
 */
package com.welrovik.instagrids.models.stickers;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class StickerPackData_ implements EntityInfo<StickerPackData> {

    public static final String __DB_NAME = "StickerPackData";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "StickerPackData";
    public static final Class<StickerPackData> __ENTITY_CLASS = StickerPackData.class;
    public static final CursorFactory<StickerPackData> __CURSOR_FACTORY = new StickerPackDataCursor.Factory();
    @Internal
    static final StickerPackDataIdGetter __ID_GETTER = new StickerPackDataIdGetter();
    /**
     * Must be created before the Property and RelationInfo fields below. Static fields initialise
     * in order, and each of those fields takes this instance.
     */
    public final static StickerPackData_ __INSTANCE = new StickerPackData_();

    /**
     * Uses indexes 0 to 7 in __ALL_PROPERTIES and model ids 1 to 8; for example, title is index 3
     * with id 4.
     */
    public static final Property<StickerPackData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<StickerPackData> productId = new Property<>(__INSTANCE, 1, 2, String.class, "productId");
    public static final Property<StickerPackData> previewPath = new Property<>(__INSTANCE, 2, 3, String.class, "previewPath");
    public static final Property<StickerPackData> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    /**
     * Stored as an int via the StateType converter. When the value is null, the cursor skips it by
     * passing property id 0.
     */
    public static final Property<StickerPackData> stateType = new Property<>(__INSTANCE, 4, 5, int.class, "stateType", false, "stateType", StateType.StateTypeConverter.class, StateType.class);
    public static final Property<StickerPackData> price = new Property<>(__INSTANCE, 5, 6, int.class, "price", false, "price", Price.PriceConverter.class, Price.class);
    public static final Property<StickerPackData> folderType = new Property<>(__INSTANCE, 6, 7, int.class, "folderType", false, "folderType", FolderType.FolderTypeConverter.class, FolderType.class);
    public static final Property<StickerPackData> stickerType = new Property<>(__INSTANCE, 7, 8, int.class, "stickerType", false, "stickerType", StickerType.StickerTypeConverter.class, StickerType.class);

    /**
     * The order must match the index given as each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StickerPackData>[] __ALL_PROPERTIES = new Property[]{
            id,
            productId,
            previewPath,
            title,
            stateType,
            price,
            folderType,
            stickerType
    };

    public static final Property<StickerPackData> __ID_PROPERTY = id;

    // to-many relation from a pack to its stickers
    public static final RelationInfo<StickerPackData, StickerData> stickers = new RelationInfo<>(__INSTANCE, StickerData_.__INSTANCE, new ToManyGetter<StickerPackData>() {
        // Hands ObjectBox the pack's own stickers list, the same list StickerPackDataCursor.put
        // passes to checkApplyToManyToDb. The trailing 2 is the relation id declared in the model.
        @Override
        public List<StickerData> getToMany(StickerPackData entity) {
            return entity.stickers;
        }
    }, 2);

    @Override
    public Class<StickerPackData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<StickerPackData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StickerPackData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StickerPackData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StickerPackData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns getId. StickerPackDataCursor uses this getter, and its put stores the assigned id
     * back with setId before attaching the store.
     */
    @Internal
    static final class StickerPackDataIdGetter implements IdGetter<StickerPackData> {
        @Override
        public long getId(StickerPackData object) {
            return object.getId();
        }
    }

}
