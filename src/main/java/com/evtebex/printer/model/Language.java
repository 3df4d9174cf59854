/*
 * Plain holder for one selectable UI language; only the title and the selected flag can change
 * after construction, so a list can be relabelled and have its selection moved without rebuilding
 * its entries.
 */
package com.evtebex.printer.model;

import java.util.Locale;

/**
 * A UI language: the key stored in preferences, the title shown in the list, its locale, whether
 * it is the selected one, and its LanguageConfig id.
 */
public class Language {
    private String key;
    private String title;
    private Locale locale;
    private boolean select;
    private int languageId;

    public Language(String key, String title, Locale locale, boolean select, int languageId) {
        this.key = key;
        this.title = title;
        this.locale = locale;
        this.select = select;
        this.languageId = languageId;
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

    public Locale getLocale() {
        return locale;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * This id is what FeedbackActivity passes to PictureUtils.pictureSelector for the picker's
     * language.
     */
    public int getLanguageId() {
        return languageId;
    }
}
