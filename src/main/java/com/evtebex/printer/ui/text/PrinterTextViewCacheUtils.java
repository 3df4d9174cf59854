/*
 * Shows one view at a time inside a container and remembers which view it last showed, so callers
 * can ask whether a given panel is currently on screen. showView swaps the container's children
 * for the new view and makes the container visible, hideView empties and hides it, and the isShow
 * methods read the container's on-screen state. A DialogView list keyed by id can be searched by
 * getViewById, and release clears both it and the current view.
 */
package com.evtebex.printer.ui.text;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 打印机弹出框管理器
 * </pre>
 */
public class PrinterTextViewCacheUtils {

    private final static PrinterTextViewCacheUtils PRINTER_TEXT_VIEW_CACHE_UTILS = new PrinterTextViewCacheUtils();

    private final List<DialogView> dialogViews = new ArrayList<>();

    public static PrinterTextViewCacheUtils Instance() {
        return PRINTER_TEXT_VIEW_CACHE_UTILS;
    }


    private View currentView = null;

    public void showView(ViewGroup viewGroup, View view) {
        if (view == null) return;
        // The view is recorded even when the container is null, so a later isShow call still
        // compares against it.
        currentView = view;
        if (viewGroup == null) return;
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        viewGroup.addView(view);
        // isShown is also false while an ancestor is hidden or the container is detached, so
        // visibility may be set even when it is already VISIBLE.
        if (!viewGroup.isShown()) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(ViewGroup viewGroup) {
        currentView = null;
        if (viewGroup == null) return;
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        if (viewGroup.isShown()) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Compares by reference, and is true only when the container is on screen and the given view
     * was the last one passed to showView.
     */
    public Boolean isShow(ViewGroup viewGroup, View view) {
        if (viewGroup == null) return false;
        if (viewGroup.isShown()) {
            if (currentView == view) return true;
        }
        return false;
    }

    public boolean isShow(ViewGroup viewGroup) {
        if (viewGroup == null) return false;
        return viewGroup.isShown();
    }

    public void release() {
        dialogViews.clear();
        currentView = null;
    }

    /**
     * Returns the view of the first entry with a matching id, or null if none matches.
     */
    private View getViewById(int id) {
        for (int i = 0; i < dialogViews.size(); i++) {
            DialogView dialogView = dialogViews.get(i);
            if (dialogView.getId() == id) {
                return dialogView.getView();
            }
        }
        return null;
    }

    public static class DialogView {

        int id;

        public DialogView(int id, View view) {
            this.id = id;
            this.view = view;
        }

        View view;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        /**
         * Two entries are equal when their ids match, whatever views they hold.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (!(obj instanceof DialogView)) return false;
            return this.id == ((DialogView) obj).id;
        }
    }
}
