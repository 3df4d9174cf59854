/*
 * Runtime metadata for the StickerItem entity: one Property per stored field, giving its position,
 * database id, Java type and name, plus the cursor factory and id getter that the store uses.
 * MyObjectBox registers __INSTANCE, and StickerItemCursor reads its property ids from here, so
 * these ids must match the ones built in MyObjectBox.
 */
package com.evtebex.printer.dataBaseModel;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StickerItem_ implements EntityInfo<StickerItem> {
    public static final String __DB_NAME = "StickerItem";
    public static final Class<StickerItem> __ENTITY_CLASS = StickerItem.class;
    public static final CursorFactory<StickerItem> __CURSOR_FACTORY = new StickerItemCursor.Factory();
    static final StickerItemIdGetter __ID_GETTER = new StickerItemIdGetter();
    /**
     * Static initializers run in textual order. __INSTANCE is created before the id property and
     * before the static block, so every Property receives a non-null entity reference; moving it
     * lower would pass null.
     */
    public static final StickerItem_ __INSTANCE = new StickerItem_();
    public static final Property<StickerItem> align;
    public static final Property<StickerItem> bold;
    public static final Property<StickerItem> centerX;
    public static final Property<StickerItem> centerY;
    public static final Property<StickerItem> changeValue;
    public static final Property<StickerItem> codeFormat;
    public static final Property<StickerItem> date;
    public static final Property<StickerItem> entryModel;
    public static final Property<StickerItem> font;
    public static final Property<StickerItem> height;
    /**
     * The id is at position 0 with database id 1. It is a boxed Long so it can be null before the
     * first put, and both the true argument and __ID_PROPERTY mark it as the id.
     */
    public static final Property<StickerItem> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<StickerItem> isLock;
    public static final Property<StickerItem> italic;
    public static final Property<StickerItem> localPath;
    public static final Property<StickerItem> rotate;
    public static final Property<StickerItem> text;
    public static final Property<StickerItem> textPosition;
    public static final Property<StickerItem> textSize;
    public static final Property<StickerItem> type;
    public static final Property<StickerItem> underline;
    public static final Property<StickerItem> update;
    public static final Property<StickerItem> url;
    public static final Property<StickerItem> width;
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "StickerItem";
    public static final Property<StickerItem>[] __ALL_PROPERTIES;
    public static final Property<StickerItem> __ID_PROPERTY;

    static {
        // Float.TYPE is the primitive float class, which matches the non-null float properties in
        // the model.
        Class cls = Float.TYPE;
        // The second argument is the property's index in __ALL_PROPERTIES, from 1 to 22 in order.
        // The third is its database id from MyObjectBox; for example, width is at position 1 with
        // id 2.
        width = new Property<>(__INSTANCE, 1, 2, cls, "width");
        Class cls2 = Float.TYPE;
        height = new Property<>(__INSTANCE, 2, 3, cls2, "height");
        Class cls3 = Float.TYPE;
        centerX = new Property<>(__INSTANCE, 3, 4, cls3, "centerX");
        Class cls4 = Float.TYPE;
        centerY = new Property<>(__INSTANCE, 4, 5, cls4, "centerY");
        Class cls5 = Float.TYPE;
        rotate = new Property<>(__INSTANCE, 5, 6, cls5, "rotate");
        Class cls6 = Long.TYPE;
        date = new Property<>(__INSTANCE, 6, 7, cls6, "date");
        Class cls7 = Long.TYPE;
        update = new Property<>(__INSTANCE, 7, 8, cls7, "update");
        Class cls8 = Integer.TYPE;
        type = new Property<>(__INSTANCE, 8, 9, cls8, "type");
        Class cls9 = Integer.TYPE;
        textSize = new Property<>(__INSTANCE, 9, 10, cls9, "textSize");
        Class cls10 = Boolean.TYPE;
        bold = new Property<>(__INSTANCE, 10, 11, cls10, "bold");
        Class cls11 = Boolean.TYPE;
        italic = new Property<>(__INSTANCE, 11, 12, cls11, "italic");
        Class cls12 = Boolean.TYPE;
        underline = new Property<>(__INSTANCE, 12, 13, cls12, "underline");
        Class cls13 = Integer.TYPE;
        align = new Property<>(__INSTANCE, 13, 14, cls13, "align");
        text = new Property<>(__INSTANCE, 14, 15, String.class, "text");
        font = new Property<>(__INSTANCE, 15, 16, String.class, "font");
        Class cls14 = Boolean.TYPE;
        isLock = new Property<>(__INSTANCE, 16, 17, cls14, "isLock");
        url = new Property<>(__INSTANCE, 17, 18, String.class, "url");
        localPath = new Property<>(__INSTANCE, 18, 19, String.class, "localPath");
        Class cls15 = Integer.TYPE;
        // Position and id diverge here: codeFormat is at index 19 but has database id 27. The next
        // three properties have ids 22, 28 and 29.
        codeFormat = new Property<>(__INSTANCE, 19, 27, cls15, "codeFormat");
        Class cls16 = Integer.TYPE;
        textPosition = new Property<>(__INSTANCE, 20, 22, cls16, "textPosition");
        Class cls17 = Integer.TYPE;
        entryModel = new Property<>(__INSTANCE, 21, 28, cls17, "entryModel");
        Class cls18 = Integer.TYPE;
        changeValue = new Property<>(__INSTANCE, 22, 29, cls18, "changeValue");
        // Each property sits at the index given by its second constructor argument, from id at 0
        // to changeValue at 22.
        __ALL_PROPERTIES = new Property[]{id, width, height, centerX, centerY, rotate, date, update, type, textSize, bold, italic, underline, align, text, font, isLock, url, localPath, codeFormat, textPosition, entryModel, changeValue};
        __ID_PROPERTY = id;
    }

    public Class<StickerItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "StickerItem";
    }

    /**
     * Returns the same 2 as __ENTITY_ID and the entity id in MyObjectBox.
     */
    public int getEntityId() {
        return 2;
    }

    public Property<StickerItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<StickerItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<StickerItem> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<StickerItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public String getDbName() {
        return "StickerItem";
    }

    static final class StickerItemIdGetter implements IdGetter<StickerItem> {
        StickerItemIdGetter() {
        }

        /**
         * A null id, as on an object that has not been put yet, is reported as 0. That is the same
         * value put sends when asking for a new id.
         */
        public long getId(StickerItem object) {
            Long id = object.id;
            return id != null ? id.longValue() : 0;
        }
    }
}
