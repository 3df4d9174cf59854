/*
 * Immutable pairing of a display name with a zxing BarcodeFormat, plus a description; only the
 * name and the format have getters.
 */
package com.evtebex.printer.model;

import com.google.zxing.BarcodeFormat;

/**
 * One entry of a code format list: the name shown and the zxing format it stands for.
 */
public class BarcodeFormatItem {
    private final String name;
    private final BarcodeFormat value;
    private final String description;

    public BarcodeFormatItem(String name, BarcodeFormat value, String description) {
        this.name = name;
        this.value = value;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public BarcodeFormat getValue() {
        return value;
    }
}
