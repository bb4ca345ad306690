package com.welrovik.instagrids.models.stickers;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "StickerPackData". Simple wrapper around the native API to provide a more convenient data handling environment.
 * <p>
 * Can read and write data; is used internally in box
 */
public final class StickerPackDataCursor extends Cursor<StickerPackData> {

    // get the static internal (generated) id getter of the entity
    private static final StickerPackData_.StickerPackDataIdGetter ID_GETTER = StickerPackData_.__ID_GETTER;
    // get the static ids of all properties
    private static final int __ID_productId = StickerPackData_.productId.id;
    private static final int __ID_previewPath = StickerPackData_.previewPath.id;
    private static final int __ID_title = StickerPackData_.title.id;
    private static final int __ID_stateType = StickerPackData_.stateType.id;
    private static final int __ID_price = StickerPackData_.price.id;
    private static final int __ID_folderType = StickerPackData_.folderType.id;
    private static final int __ID_stickerType = StickerPackData_.stickerType.id;

    // instantiate all converter classes for the converted properties
    private final StateType.StateTypeConverter stateTypeConverter = new StateType.StateTypeConverter();
    private final Price.PriceConverter priceConverter = new Price.PriceConverter();
    private final FolderType.FolderTypeConverter folderTypeConverter = new FolderType.FolderTypeConverter();
    private final StickerType.StickerTypeConverter stickerTypeConverter = new StickerType.StickerTypeConverter();

    public StickerPackDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerPackData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerPackData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all properties in one native call, then attaches the store and writes the stickers
     * list. Null strings and null converted values are passed under property id 0 and ignored.
     */
    @Override
    public final long put(StickerPackData entity) {
        String productId = entity.getProductId();
        int __id2 = productId != null ? __ID_productId : 0;
        String previewPath = entity.getPreviewPath();
        int __id3 = previewPath != null ? __ID_previewPath : 0;
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;

        // read the converted properties (can be null)
        StateType stateType = entity.getStateType();
        Price price = entity.getPrice();
        FolderType folderType = entity.getFolderType();
        StickerType stickerType = entity.getStickerType();

        // skip null properties by passing property id 0
        int __id5 = stateType != null ? __ID_stateType : 0;
        int __id6 = price != null ? __ID_price : 0;
        int __id7 = folderType != null ? __ID_folderType : 0;
        // The native call has fixed slots. Unused ones get id 0 with null or 0, so nothing is
        // written for them, such as the fourth string slot and the trailing numeric slots.
        int __id8 = stickerType != null ? __ID_stickerType : 0;

        // put all properties and insert new object
        long assignedRowId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, productId, __id3, previewPath, __id4, title, 0, null, __id5, __id5 != 0 ? stateTypeConverter.convertToDatabaseValue(stateType).intValue() : 0, __id6, __id6 != 0 ? priceConverter.convertToDatabaseValue(price).intValue() : 0, __id7, __id7 != 0 ? folderTypeConverter.convertToDatabaseValue(folderType).intValue() : 0, __id8, __id8 != 0 ? stickerTypeConverter.convertToDatabaseValue(stickerType).intValue() : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The relation write below uses the pack's id, so the id is set first.
        entity.setId(assignedRowId);
        // Gives the entity its store before its stickers list is applied.
        attachEntity(entity);

        // put/write all to-many relations
        checkApplyToManyToDb(entity.stickers, StickerData.class);
        return assignedRowId;
    }

    private void attachEntity(StickerPackData entity) {
        // The store passed to the factory when this cursor was created.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Static helper class (internal type) responsible for creating the Cursor.
     */
    @Internal
    static final class Factory implements CursorFactory<StickerPackData> {
        @Override
        public Cursor<StickerPackData> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new StickerPackDataCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
