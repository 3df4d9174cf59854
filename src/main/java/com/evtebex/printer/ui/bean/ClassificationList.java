package com.evtebex.printer.ui.bean;

import java.util.List;

/**
 * One folder level as Template/getClassificationList returns it: the folder's id (c_id), its path
 * (level) and the folders inside it.
 */
public class ClassificationList {
    private long c_id;
    private String level;
    private List<ClassificationBean> classification;

    public long getC_id() {
        return c_id;
    }

    public String getLevel() {
        return level;
    }

    public List<ClassificationBean> getClassification() {
        return classification;
    }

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
