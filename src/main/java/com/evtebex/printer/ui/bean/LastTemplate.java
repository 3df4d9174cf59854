/*
 * Read-only Gson model of a saved design. FileFragment copies each one into a FileItem, with
 * img_url as the preview and tem_url as the file to open.
 */
package com.evtebex.printer.ui.bean;

/**
 * A saved template as Template/getLastTemplate lists it (img_url and tem_url are full URLs).
 */
public class LastTemplate {
    private long id;
    private String name;
    private String img_url;
    private String tem_url;
    /**
     * Kept as the server's text; it becomes the FileItem date without parsing.
     */
    private String update_time;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTem_url() {
        return tem_url;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
