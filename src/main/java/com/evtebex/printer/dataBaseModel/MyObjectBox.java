/*
 * Builds the ObjectBox store configuration for the sticker database. getModel encodes the schema,
 * a single StickerItem entity with its typed properties and their stable ids, into bytes. builder
 * wraps those bytes in a BoxStoreBuilder and registers the entity's runtime info from
 * StickerItem_, so the store can map stored rows to StickerItem objects.
 */
package com.evtebex.printer.dataBaseModel;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        // The byte model and the registered entity info describe the same entity from two sides,
        // so their entity and property ids have to agree.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(StickerItem_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These calls record the highest entity, index and relation ids in use, each paired with a
        // long uid. The index id of 0 means this model has no index.
        modelBuilder.lastEntityId(4, 4656803246484727172L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(1, 257023702617231994L);
        buildEntityStickerItem(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityStickerItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickerItem");
        // Entity id 2 matches StickerItem_.__ENTITY_ID. lastPropertyId is 29, the id of
        // changeValue below. Property ids 20, 21 and 23 to 26 do not appear in this entity.
        entityBuilder.id(2, 2476318070795050386L).lastPropertyId(29, 4395194140706758910L);
        entityBuilder.flags(1);
        // The type codes line up with the Java types in StickerItem_: 6 for long, 7 for float, 5
        // for int, 1 for boolean and 9 for String. Flag 4 appears on every primitive property but
        // not on the four String ones, which may hold null. The id alone carries 3.
        entityBuilder.property("id", 6).id(1, 8649037895352323510L).flags(3);
        entityBuilder.property("width", 7).id(2, 1440346401881532527L).flags(4);
        entityBuilder.property("height", 7).id(3, 4667591429526248227L).flags(4);
        entityBuilder.property("centerX", 7).id(4, 4480704411180556079L).flags(4);
        entityBuilder.property("centerY", 7).id(5, 872403691050470814L).flags(4);
        entityBuilder.property("rotate", 7).id(6, 3158463735846947645L).flags(4);
        entityBuilder.property("date", 6).id(7, 6803384130352546269L).flags(4);
        entityBuilder.property("update", 6).id(8, 1936382400139020732L).flags(4);
        entityBuilder.property("type", 5).id(9, 8344426326504242975L).flags(4);
        entityBuilder.property("textSize", 5).id(10, 5189942648094512234L).flags(4);
        entityBuilder.property("bold", 1).id(11, 1233103495958194851L).flags(4);
        entityBuilder.property("italic", 1).id(12, 2672656277260840492L).flags(4);
        entityBuilder.property("underline", 1).id(13, 1412754927150670888L).flags(4);
        entityBuilder.property("align", 5).id(14, 2677676045749520631L).flags(4);
        entityBuilder.property("text", 9).id(15, 5418864639254864119L);
        entityBuilder.property("font", 9).id(16, 3816946271535977806L);
        entityBuilder.property("isLock", 1).id(17, 5399956691451882998L).flags(4);
        entityBuilder.property("url", 9).id(18, 5756196950149404824L);
        entityBuilder.property("localPath", 9).id(19, 8108648577598095097L);
        // Ids need not follow declaration order: codeFormat, textPosition, entryModel and
        // changeValue use 27, 22, 28 and 29, the same ids StickerItem_ gives them.
        entityBuilder.property("codeFormat", 5).id(27, 1646185916255541681L).flags(4);
        entityBuilder.property("textPosition", 5).id(22, 3146262162390827707L).flags(4);
        entityBuilder.property("entryModel", 5).id(28, 7846166424305772969L).flags(4);
        entityBuilder.property("changeValue", 5).id(29, 4395194140706758910L).flags(4);
        entityBuilder.entityDone();
    }
}
