/*
 * Single row type for the file grid and list. It is filled either from a subfolder (folder true,
 * id, name, count) or from a design (id, c_id, name, url, temUrl, date). Because it is
 * Serializable, a copy of the whole list can travel to the batch operations screen as one extra.
 */
package com.evtebex.printer.ui.bean;

import java.io.Serializable;

/**
 * A folder or a template in the cloud file lists (passed between screens as a Serializable list).
 */
public class FileItem implements Serializable {
    private long id;
    /**
     * For a design, the id of the folder level it was listed in; folders leave it 0.
     */
    private long c_id;
    private String name;
    /**
     * Preview image address of a design, taken from img_url.
     */
    private String url;
    /**
     * Address of the design file itself, which opening a design hands to HomeActivity to download
     * under name.
     */
    private String temUrl;
    private String date;
    private int count;
    /**
     * Chooses between the two row kinds: a folder opens a level, while a design opens or starts
     * the batch screen.
     */
    private boolean folder;
    /**
     * Selection mark; FileFragment never sets it, so it is false for rows built there.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getC_id() {
        return c_id;
    }

    public void setC_id(long c_id) {
        this.c_id = c_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTemUrl() {
        return temUrl;
    }

    public void setTemUrl(String temUrl) {
        this.temUrl = temUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
