/*
 * Read-only Gson model holding a category id and its display name, with no setters.
 */
package com.evtebex.printer.ui.bean;

/**
 * A public material category (PublicTemplate/getClassificationList).
 */
public class MaterialType {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
