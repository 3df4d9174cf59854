/*
 * Removes every item decoration from a RecyclerView, so no decoration is drawn around items.
 */
package com.evtebex.printer.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 使之边框线不可见
 */
public class RecyclerViewUtils {

    public static void clearItemDecoration(RecyclerView view) {
        // A null view is ignored.
        if (view == null) return;
        // Count is read once before any removal.
        int decorationCount = view.getItemDecorationCount();
        // 从后往前移除，避免移除后下标错位
        for (int i = decorationCount - 1; i >= 0; i--) {
            view.removeItemDecoration(view.getItemDecorationAt(i));
        }
    }
}
