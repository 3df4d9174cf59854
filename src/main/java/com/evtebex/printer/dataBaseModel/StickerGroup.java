/*
 * Serializable wrapper that pairs a version string, defaulting to "3.0.0", with one StickerInfo
 * payload.
 */
package com.evtebex.printer.dataBaseModel;

import java.io.Serializable;

public class StickerGroup implements Serializable {
    public String version = "3.0.0";
    public StickerInfo data;
}
