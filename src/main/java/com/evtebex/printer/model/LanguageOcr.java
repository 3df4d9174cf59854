/*
 * Plain holder for one OCR language choice; as with Language, only the title and the selected flag
 * are mutable, while the locale and the string key stay fixed.
 */
package com.evtebex.printer.model;

import java.util.Locale;

/**
 * An OCR recognition language: title shown in the list, its locale, whether it is the selected
 * one, and the key (the recognizer's language type, also stored in preferences).
 */
public class LanguageOcr {
    private String title;
    private Locale locale;
    private boolean select;
    private String key;

    public LanguageOcr(String title, Locale locale, boolean select, String key) {
        this.title = title;
        this.locale = locale;
        this.select = select;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getKey() {
        return key;
    }
}
