/*
 * Immutable title and drawable resource id for one operation tile, both fixed by the constructor.
 */
package com.evtebex.printer.ui.bean;

/**
 * One tile of the operation grid: its title and its image resource.
 */
public class OptItem {
    private final String title;
    private final int img;

    public OptItem(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
