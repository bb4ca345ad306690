/*
 * Describes the stored schema for the two sticker entities and provides the entry point for
 * opening the store. builder() wraps the model bytes from getModel() in a BoxStoreBuilder and
 * registers the StickerPackData_ and StickerData_ metadata, whose property ids must agree with the
 * ones declared here.
 */
package com.welrovik.instagrids.models.stickers;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(StickerPackData_.__INSTANCE);
        builder.entity(StickerData_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The entity and relation calls restate the highest id in use with its paired long: entity
        // 2 is StickerData and relation 2 is the stickers relation declared below.
        modelBuilder.lastEntityId(2, 7912930224468521134L);
        modelBuilder.lastIndexId(1, 8103179357214597614L);
        modelBuilder.lastRelationId(2, 1519704704950080249L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickerPackData");
        // Property ids 1 to 8 here match the third argument of each Property in StickerPackData_,
        // and the cursors read those ids when writing.
        entityBuilder.id(1, 4369612315329961498L).lastPropertyId(8, 1095241661885504143L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 4865734441524171312L).flags(PropertyFlags.ID);
        entityBuilder.property("productId", PropertyType.String).id(2, 1403516328822210624L);
        entityBuilder.property("previewPath", PropertyType.String).id(3, 751901995176440806L);
        entityBuilder.property("title", PropertyType.String).id(4, 2775319613719419155L);
        // The four enum-like fields are stored as Int. Their Java fields hold objects that the
        // cursors null-check and turn into ints through converters.
        entityBuilder.property("stateType", PropertyType.Int).id(5, 5298647220322824957L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("price", PropertyType.Int).id(6, 1768749066199184500L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("folderType", PropertyType.Int).id(7, 8454798371829749460L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("stickerType", PropertyType.Int).id(8, 1095241661885504143L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Links a pack to its stickers under relation id 2, targeting entity id 2 with the same
        // long that StickerData declares.
        entityBuilder.relation("stickers", 2, 1519704704950080249L, 2, 7912930224468521134L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StickerData");
        entityBuilder.id(2, 7912930224468521134L).lastPropertyId(10, 4159634036661312566L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 7112106680181428757L).flags(PropertyFlags.ID);
        entityBuilder.property("productId", PropertyType.String).id(2, 5095398869697592400L);
        entityBuilder.property("previewPath", PropertyType.String).id(3, 7467437203742727751L);
        entityBuilder.property("imagePath", PropertyType.String).id(4, 2593377223713233521L);
        entityBuilder.property("fontPath", PropertyType.String).id(5, 7379603342613728536L);
        entityBuilder.property("stateType", PropertyType.Int).id(6, 3978175101241194498L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("price", PropertyType.Int).id(7, 7397901356351778029L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("folderType", PropertyType.Int).id(8, 5850993339072261484L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("stickerType", PropertyType.Int).id(9, 3534303507537973060L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
