/*
 * Describes one selectable print mode: a preview bitmap and title, fixed flags for background
 * clearing and dithering, and two mutable flags, compress and checked, that callers can change
 * after construction.
 */
package com.evtebex.printer.model;

import android.graphics.Bitmap;

public class PrintMode {
    private final Bitmap previewImage;
    private final String title;

    /**
     * Fixed at construction; only compress and checked have setters.
     */
    private final boolean clearBackground;
    private final boolean dithering;
    private boolean compress;
    private boolean checked;

    public PrintMode(Bitmap previewImage, String title, boolean clearBackground, boolean dithering, boolean compress, boolean checked) {
        this.previewImage = previewImage;
        this.title = title;

        this.clearBackground = clearBackground;
        this.dithering = dithering;
        this.compress = compress;
        this.checked = checked;
    }

    public Bitmap getPreviewImage() {
        return previewImage;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClearBackground() {
        return clearBackground;
    }

    public boolean isDithering() {
        return dithering;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
