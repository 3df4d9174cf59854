/*
 * Serializable container for a list of stickers plus descriptive fields. The list starts empty
 * rather than null, so callers can add to it right away.
 */
package com.evtebex.printer.dataBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StickerInfo implements Serializable {

    public List<StickerItem> stickers = new ArrayList<>();

    public String describe;
    public long date;
    public long update;
    public int flag;
    public int row;
    public String fileName;
    public String url;
    public String localPath;
    public float pixPerDp;
}
