package com.evtebex.printer.widget.GuideView;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Util class with common code
 */
public class Common {
    /**
     * Convert a {@link Component} object into a {@link View}
     *
     * @param inflater  layout inflater
     * @param component input component
     * @return result view
     */
    public static View componentToView(LayoutInflater inflater, Component component) {
        View view = component.getView(inflater);

        // The params carry the component's offsets, anchor and fit position for whatever parent
        // places this view.
        MaskView.LayoutParams params = new MaskView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.offsetX = component.getXOffset();
        params.offsetY = component.getYOffset();
        params.targetAnchor = component.getAnchor();
        params.targetParentPosition = component.getFitPosition();

        view.setLayoutParams(params);

        return view;
    }

    /**
     * Get view absolute rect within the window, shifted back by the given offsets
     *
     * @param view         the input view
     * @param marginLeft   horizontal offset to subtract
     * @param marginBottom vertical offset to subtract
     * @return input view absolute rect within the window
     */
    public static Rect getViewAbsRect(View view, int marginLeft, int marginBottom) {
        int[] location = new int[2];
        // Window coordinates, not screen coordinates; they differ when the window is not at the
        // screen origin.
        view.getLocationInWindow(location);

        int left = location[0];
        int top = location[1];

        Rect rect = new Rect();
        // Uses measured size, so an unmeasured view yields a zero-size rect at its location.
        rect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

        // Both offsets are subtracted. A view at (50,300) sized 100x40, with marginLeft 10 and
        // marginBottom 20, gives (40,280,140,320).
        rect.offset(-marginLeft, -marginBottom);

        return rect;
    }
}
