package com.welrovik.instagrids.models.stickers;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "StickerData". Simple wrapper around the native API to provide a more convenient data handling environment.
 * <p>
 * Can read and write data; is used internally in box
 */
public final class StickerDataCursor extends Cursor<StickerData> {

    // get the static internal (generated) id getter of the entity
    private static final StickerData_.StickerDataIdGetter ID_GETTER = StickerData_.__ID_GETTER;
    // get the static ids of all properties
    private static final int __ID_productId = StickerData_.productId.id;
    /**
     * These are native property ids matching MyObjectBox; for example, previewPath is 3 and
     * fontPath is 5.
     */
    private static final int __ID_previewPath = StickerData_.previewPath.id;
    private static final int __ID_imagePath = StickerData_.imagePath.id;
    private static final int __ID_fontPath = StickerData_.fontPath.id;
    private static final int __ID_stateType = StickerData_.stateType.id;
    private static final int __ID_price = StickerData_.price.id;
    private static final int __ID_folderType = StickerData_.folderType.id;
    private static final int __ID_stickerType = StickerData_.stickerType.id;

    // instantiate all converter classes for the converted properties
    private final StateType.StateTypeConverter stateTypeConverter = new StateType.StateTypeConverter();
    private final Price.PriceConverter priceConverter = new Price.PriceConverter();
    private final FolderType.FolderTypeConverter folderTypeConverter = new FolderType.FolderTypeConverter();
    private final StickerType.StickerTypeConverter stickerTypeConverter = new StickerType.StickerTypeConverter();

    public StickerDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity in two native calls: strings first, then the converted values, which
     * complete and insert the row. A converter runs only when its value is non-null. Otherwise 0
     * is passed under id 0 and ignored.
     */
    @Override
    public final long put(StickerData entity) {
        String productId = entity.getProductId();
        // A null string gets property id 0, so its slot is skipped; for example, a null productId
        // is not written.
        int __id2 = productId != null ? __ID_productId : 0;
        String previewPath = entity.getPreviewPath();
        int __id3 = previewPath != null ? __ID_previewPath : 0;
        String imagePath = entity.getImagePath();
        int __id4 = imagePath != null ? __ID_imagePath : 0;
        String fontPath = entity.getFontPath();
        int __id5 = fontPath != null ? __ID_fontPath : 0;

        // put string properties first, object is not complete yet
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, productId, __id3, previewPath, __id4, imagePath, __id5, fontPath);

        // read the converted properties (can be null)
        StateType stateType = entity.getStateType();
        Price price = entity.getPrice();
        FolderType folderType = entity.getFolderType();
        StickerType stickerType = entity.getStickerType();

        // skip null properties by passing property id 0
        int __id6 = stateType != null ? __ID_stateType : 0;
        int __id7 = price != null ? __ID_price : 0;
        int __id8 = folderType != null ? __ID_folderType : 0;
        int __id9 = stickerType != null ? __ID_stickerType : 0;

        // put "scalar" properties and insert new object
        long assignedRowId = collect004000(
                cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id6, __id6 != 0 ? stateTypeConverter.convertToDatabaseValue(stateType).intValue() : 0,
                __id7, __id7 != 0 ? priceConverter.convertToDatabaseValue(price).intValue() : 0,
                __id8, __id8 != 0 ? folderTypeConverter.convertToDatabaseValue(folderType).intValue() : 0,
                __id9, __id9 != 0 ? stickerTypeConverter.convertToDatabaseValue(stickerType).intValue() : 0);
        // Only the second call returns the row id. It is written back so the entity carries the id
        // the store used.
        entity.setId(assignedRowId);

        return assignedRowId;
    }

    /**
     * Static helper class (internal type) responsible for creating the Cursor.
     */
    @Internal
    static final class Factory implements CursorFactory<StickerData> {
        /**
         * Reached through StickerData_.__CURSOR_FACTORY; the store uses it to create cursors for
         * this entity.
         */
        @Override
        public Cursor<StickerData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StickerDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
