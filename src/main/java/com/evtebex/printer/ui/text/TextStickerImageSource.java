/*
 * Groups three drawable resource ids used by a text sticker: the source image, a nine-patch
 * version and an icon. All three are supplied together through the constructor, and each can be
 * replaced afterwards through its setter.
 */
package com.evtebex.printer.ui.text;

/**
 * <pre>
 *     desc   : 文字水印图片资源包含 原图 / 九宫格 / 图标
 * </pre>
 */
public class TextStickerImageSource {

    public TextStickerImageSource(int sourceId, int ninePatchId, int iconId) {
        this.sourceId = sourceId;
        this.ninePatchId = ninePatchId;
        this.iconId = iconId;
    }

    private int sourceId;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    private int ninePatchId;

    public int getNinePatchId() {
        return ninePatchId;
    }

    public void setNinePatchId(int ninePatchId) {
        this.ninePatchId = ninePatchId;
    }

    private int iconId;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
