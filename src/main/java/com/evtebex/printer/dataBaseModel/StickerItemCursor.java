/*
 * ObjectBox cursor for StickerItem. put writes one entity by passing its values to native collect
 * calls in a fixed sequence, then stores the id the database returns back on the entity. Property
 * ids are read once from StickerItem_ into static fields, and the nested Factory lets the store
 * create a cursor bound to a given transaction.
 */
package com.evtebex.printer.dataBaseModel;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StickerItemCursor extends Cursor<StickerItem> {
    /**
     * The shared id getter turns a null id into 0.
     */
    private static final StickerItem_.StickerItemIdGetter ID_GETTER = StickerItem_.__ID_GETTER;
    private static final int __ID_width = StickerItem_.width.id;
    private static final int __ID_height = StickerItem_.height.id;
    private static final int __ID_centerX = StickerItem_.centerX.id;
    private static final int __ID_centerY = StickerItem_.centerY.id;
    private static final int __ID_rotate = StickerItem_.rotate.id;
    private static final int __ID_date = StickerItem_.date.id;
    private static final int __ID_update = StickerItem_.update.id;
    private static final int __ID_type = StickerItem_.type.id;
    private static final int __ID_textSize = StickerItem_.textSize.id;
    private static final int __ID_bold = StickerItem_.bold.id;
    private static final int __ID_italic = StickerItem_.italic.id;
    private static final int __ID_underline = StickerItem_.underline.id;
    private static final int __ID_align = StickerItem_.align.id;
    private static final int __ID_text = StickerItem_.text.id;
    private static final int __ID_font = StickerItem_.font.id;
    private static final int __ID_isLock = StickerItem_.isLock.id;
    private static final int __ID_url = StickerItem_.url.id;
    private static final int __ID_localPath = StickerItem_.localPath.id;
    private static final int __ID_codeFormat = StickerItem_.codeFormat.id;
    private static final int __ID_textPosition = StickerItem_.textPosition.id;
    private static final int __ID_entryModel = StickerItem_.entryModel.id;
    private static final int __ID_changeValue = StickerItem_.changeValue.id;

    public StickerItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StickerItem entity) {
        // A slot whose property id is 0 is unused, as the zero-filled slots in the later calls
        // show. A null string therefore gets id 0 and is left out rather than written; for
        // example, a null text gives __id2 = 0.
        int __id2 = entity.text != null ? __ID_text : 0;
        String text = entity.text;
        int __id3 = entity.font != null ? __ID_font : 0;
        String font = entity.font;
        int __id4 = entity.url != null ? __ID_url : 0;
        String url = entity.url;
        int __id5 = entity.localPath != null ? __ID_localPath : 0;
        // The first call passes 1, the middle calls pass 0 and the last call passes 2, marking the
        // start and end of a single put. Keep that order if calls are added or moved.
        collect400000(this.cursor, 0, 1, __id2, text, __id3, font, __id4, url, __id5, entity.localPath);
        // This call carries date, update and five int properties, with width in the trailing
        // numeric slot. Its string and byte-array slots are left empty.
        collect313311(this.cursor, 0, 0, 0, (String) null, 0, (String) null, 0, (String) null, 0, (byte[]) null, __ID_date, entity.date, __ID_update, entity.update, __ID_type, entity.type, __ID_textSize, entity.textSize, __ID_align, entity.align, __ID_codeFormat, entity.codeFormat, __ID_width, entity.width, 0, 0);
        // Booleans are sent as 1 or 0, alongside the remaining int properties and height.
        collect313311(this.cursor, 0, 0, 0, (String) null, 0, (String) null, 0, (String) null, 0, (byte[]) null, __ID_textPosition, entity.textPosition, __ID_entryModel, entity.entryModel, __ID_changeValue, entity.changeValue, __ID_bold, entity.bold ? 1 : 0, __ID_italic, entity.italic ? 1 : 0, __ID_underline, entity.underline ? 1 : 0, __ID_height, entity.height, 0, 0);
        Long id = entity.id;
        // A null id is sent as 0, which ObjectBox treats as a new object needing an id. The key it
        // returns is written back to the entity, so a later put of the same object updates the
        // same row.
        long __assignedLongKey = collect002033(this.cursor, id != null ? id.longValue() : 0L, 2, __ID_isLock, entity.isLock ? 1 : 0, 0, 0, __ID_centerX, entity.centerX, __ID_centerY, entity.centerY, __ID_rotate, entity.rotate, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedLongKey;
        return __assignedLongKey;
    }

    /**
     * Hands the store a new StickerItemCursor for each transaction and native cursor handle it
     * supplies.
     */
    static final class Factory implements CursorFactory<StickerItem> {
        Factory() {
        }

        @Override
        public Cursor<StickerItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StickerItemCursor(tx, cursor, boxStore);
        }
    }
}
