/*
 * Holds one font entry as a plain mutable bean. Only the key is fixed at construction; every other
 * field is set afterwards through its setter, so a new instance has a null title, typeface and
 * path, position 0 and custom false until it is filled in.
 */
package com.evtebex.printer.ui.text;

import android.graphics.Typeface;

/**
 * A font the user can pick: its key (saved with a design), the title shown, the typeface, its
 * place in the font list, and for fonts the user added, that flag and the file path.
 */
public class CustomTypeface {

    /**
     * Used where a key names no loaded font.
     */
    public static final CustomTypeface DEFAULT_TYPEFACE = new CustomTypeface("defaultTypeface");

    static {
        // Runs once when the class loads, so DEFAULT_TYPEFACE already carries the system default
        // typeface before any code reads it; its title and path stay null.
        DEFAULT_TYPEFACE.setTypeface(Typeface.DEFAULT);
    }

    private final String key;
    private String title;
    private Typeface typeface;
    private int pos;
    private boolean custom;
    private String path;

    public CustomTypeface(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
