/*
 * Title and answer are fixed at construction, and only show can change. Because show starts false,
 * every question begins closed until setShow opens it.
 */
package com.evtebex.printer.ui.bean;

/**
 * A question of the help list with its answer; show marks the one that is opened.
 */
public class QuestionItem {
    private final String title;
    private final String content;
    private boolean show;

    public QuestionItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
