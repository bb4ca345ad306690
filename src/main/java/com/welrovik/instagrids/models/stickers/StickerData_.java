/*
 * Supplies ObjectBox with the metadata for StickerData: its names, entity id 2, one Property per
 * stored field, the id getter and the cursor factory. StickerDataCursor takes its __ID_ constants
 * from these Property objects, so the ids must match the ones declared for StickerData in
 * MyObjectBox.
 */
package com.welrovik.instagrids.models.stickers;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StickerData_ implements EntityInfo<StickerData> {

    public static final String __DB_NAME = "StickerData";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "StickerData";
    public static final Class<StickerData> __ENTITY_CLASS = StickerData.class;
    public static final CursorFactory<StickerData> __CURSOR_FACTORY = new StickerDataCursor.Factory();
    @Internal
    static final StickerDataIdGetter __ID_GETTER = new StickerDataIdGetter();
    /**
     * Static fields initialise from top to bottom, so this must stay above the Property fields;
     * otherwise they would receive a null entity.
     */
    public final static StickerData_ __INSTANCE = new StickerData_();

    /**
     * The second argument is the index in __ALL_PROPERTIES (0 to 8), and the third is the model
     * property id (1 to 9). The true flag marks id as the primary key.
     */
    public static final Property<StickerData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<StickerData> productId = new Property<>(__INSTANCE, 1, 2, String.class, "productId");
    public static final Property<StickerData> previewPath = new Property<>(__INSTANCE, 2, 3, String.class, "previewPath");
    public static final Property<StickerData> imagePath = new Property<>(__INSTANCE, 3, 4, String.class, "imagePath");
    public static final Property<StickerData> fontPath = new Property<>(__INSTANCE, 4, 5, String.class, "fontPath");
    /**
     * Stored as an int. The named converter class turns a StateType into that int and back,
     * matching the Int type in the model.
     */
    public static final Property<StickerData> stateType = new Property<>(__INSTANCE, 5, 6, int.class, "stateType", false, "stateType", StateType.StateTypeConverter.class, StateType.class);
    public static final Property<StickerData> price = new Property<>(__INSTANCE, 6, 7, int.class, "price", false, "price", Price.PriceConverter.class, Price.class);
    public static final Property<StickerData> folderType = new Property<>(__INSTANCE, 7, 8, int.class, "folderType", false, "folderType", FolderType.FolderTypeConverter.class, FolderType.class);
    public static final Property<StickerData> stickerType = new Property<>(__INSTANCE, 8, 9, int.class, "stickerType", false, "stickerType", StickerType.StickerTypeConverter.class, StickerType.class);

    /**
     * The order must follow the index passed as each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StickerData>[] __ALL_PROPERTIES = new Property[]{
            id,
            productId,
            previewPath,
            imagePath,
            fontPath,
            stateType,
            price,
            folderType,
            stickerType
    };

    public static final Property<StickerData> __ID_PROPERTY = id;

    @Override
    public Class<StickerData> getEntityClass() {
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
    public Property<StickerData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StickerData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StickerData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StickerData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through getId. StickerDataCursor uses this getter, and its put writes the
     * assigned id back with setId.
     */
    @Internal
    static final class StickerDataIdGetter implements IdGetter<StickerData> {
        @Override
        public long getId(StickerData object) {
            return object.getId();
        }
    }

}
