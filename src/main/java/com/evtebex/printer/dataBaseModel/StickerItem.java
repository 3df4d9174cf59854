/*
 * Holds one sticker of a saved design as a flat record that ObjectBox stores as a row and that
 * Java serialization can carry whole, for example inside a Bundle. Every field is public, and most
 * have a getter and setter pair, so callers may use either. The id, date and update fields have no
 * accessors and are read or written directly. Values go in and out unchanged, with no range checks
 * and no defaults beyond Java's zero, false and null.
 */
package com.evtebex.printer.dataBaseModel;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One sticker of a saved design: kind, place, size, angle and the text or image it shows.
 * Sizes and centres are in dp. type: 0 image, 1 original image, 3 text, 4 QR code, 5 barcode.
 */
@Entity
public class StickerItem implements Serializable {
    /**
     * Boxed so it can be null before the first save. ObjectBox treats a null or zero id as a new
     * object and fills in the assigned id on put, and later puts with that id overwrite the same
     * row.
     */
    @Id
    public Long id;
    public float width;
    public float height;
    /**
     * Position is stored as a centre, not a corner, so the left edge is centerX minus half of
     * width; for example, a centre of 100 and a width of 40 give 80.
     */
    public float centerX;
    public float centerY;
    public float rotate;
    public long date;
    public long update;
    public int type;
    public int textSize;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public int align;
    public String text;
    public String font;
    /**
     * The field is named isLock while its accessors are isLock() and setLock(boolean). ObjectBox
     * names the stored property after the field, so renaming the field changes what is stored.
     */
    public boolean isLock;
    public String url;
    /** Path of the image file on this device. */
    public String localPath;
    public int codeFormat;
    public int textPosition;
    public int entryModel;
    public int changeValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        this.isLock = lock;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads localPath, although the accessor is named for a real path. There is no getLocalPath,
     * so this pair is the only accessor for that field.
     */
    public String getRealPath() {
        return localPath;
    }

    public void setRealPath(String realPath) {
        this.localPath = realPath;
    }

    public int getCodeFormat() {
        return codeFormat;
    }

    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public int getEntryModel() {
        return entryModel;
    }

    public void setEntryModel(int entryModel) {
        this.entryModel = entryModel;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }
}
