/*
 * Mutable folder row holding an id, a name and an item count. A select flag marks a folder as
 * chosen.
 */
package com.evtebex.printer.ui.bean;

/**
 * A folder in the move/copy folder browser.
 */
public class FolderItem {
    private long id;
    private String name;
    /**
     * Number of entries the folder holds.
     */
    private int count;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
