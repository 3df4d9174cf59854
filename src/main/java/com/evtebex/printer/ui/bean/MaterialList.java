/*
 * Read-only Gson model with no setters: the picture's address and whether it is already
 * downloaded, both filled only by deserialization.
 */
package com.evtebex.printer.ui.bean;

/**
 * One material picture of a public category; download marks one the user already has.
 */
public class MaterialList {
    private String image_address;
    private boolean download;

    public String getImage_address() {
        return image_address;
    }

    public boolean isDownload() {
        return download;
    }
}
