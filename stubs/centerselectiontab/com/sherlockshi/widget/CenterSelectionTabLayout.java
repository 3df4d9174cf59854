/*
 * Replacement of CenterSelectionTabLayout (com.sherlockshi.widget), which the Maven registry does not
 * serve: a scrolling tab row whose selected tab sits in the middle. It is material's TabLayout, which
 * scrolls the selected tab to the middle, with room before the first and after the last tab so that
 * they can get there too.
 */
package com.sherlockshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CenterSelectionTabLayout extends TabLayout {

    public CenterSelectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (strip == null || strip.getChildCount() == 0) {
            return;
        }
        View first = strip.getChildAt(0);
        View last = strip.getChildAt(strip.getChildCount() - 1);
        int start = Math.max(0, (getWidth() - first.getWidth()) / 2);
        int end = Math.max(0, (getWidth() - last.getWidth()) / 2);
        if (strip.getPaddingLeft() != start || strip.getPaddingRight() != end) {
            strip.setPadding(start, 0, end, 0);
            post(() -> {
                Tab tab = getTabAt(getSelectedTabPosition());
                if (tab != null) {
                    setScrollPosition(tab.getPosition(), 0f, false);
                }
            });
        }
    }
}
