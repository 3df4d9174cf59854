/*
 * Gson-shaped model of one folder level with no setters. FileFragment turns its subfolders and
 * designs into FileItem rows and shows level in the path bar.
 */
package com.evtebex.printer.ui.bean;

import java.util.List;

/**
 * One folder level as Template/getClassificationList returns it: the folder's id (c_id), its path
 * (level), the folders inside it and the designs saved in it.
 */
public class ClassificationList {
    /**
     * Id of this level itself; FileFragment copies it into each design's FileItem and sends it as
     * parent_id for a new folder.
     */
    private long c_id;
    /**
     * Path text shown after the all-files label; the value "/" marks the root and adds nothing.
     */
    private String level;
    private List<ClassificationBean> classification;
    private List<LastTemplate> template;

    public long getC_id() {
        return c_id;
    }

    public String getLevel() {
        return level;
    }

    public List<ClassificationBean> getClassification() {
        return classification;
    }

    /** The designs saved in this folder. */
    public List<LastTemplate> getTemplate() {
        return template;
    }

    /**
     * A subfolder of this level; FileFragment copies its id, name and count into a folder
     * FileItem.
     */
    public static class ClassificationBean {
        private long id;
        private String name;
        private int count;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
