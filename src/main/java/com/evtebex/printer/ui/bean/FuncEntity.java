/*
 * Immutable pair of a tile title and a drawable resource id, both set once in the constructor;
 * GridViewAdaperDemo draws it.
 */
package com.evtebex.printer.ui.bean;

/**
 * One function tile of the home screen: its title and its image resource.
 */
public class FuncEntity {
    private final String title;
    private final int img;

    public FuncEntity(String title, int img) {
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
