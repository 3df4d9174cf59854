package com.evtebex.printer.widget.GuideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Interface for a component used to describe highlighted view
 */
public interface Component {
    /**
     * Shape enumerations
     */
    int ROUNDRECT = 0;
    /**
     * Shape values start at 0.
     */
    int CIRCLE = 1;

    /**
     * Anchor enumerations
     */
    int ANCHOR_LEFT = 1;
    /**
     * Anchor values start at 1, so 0 is not a valid anchor.
     */
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /**
     * Fit position enumerations
     */
    int FIT_START = 0x10;
    /**
     * Fit values are multiples of 0x10, a range separate from the anchor values 1 to 5.
     */
    int FIT_CENTER = 0x20;
    int FIT_END = 0x30;

    /**
     * Get the layout which will be shown for the highlighted target
     *
     * @param inflater The layout inflater
     * @return the layout view
     */
    View getView(LayoutInflater inflater);

    /**
     * Get x offset between target view and describe view
     */
    int getXOffset();

    /**
     * Get y offset between target view and describe view
     */
    int getYOffset();

    /**
     * Get anchor state which indicates the relative position of target view and describe view, as follows:
     * {@link #ANCHOR_LEFT}
     * {@link #ANCHOR_TOP}
     * {@link #ANCHOR_RIGHT}
     * {@link #ANCHOR_BOTTOM}
     * {@link #ANCHOR_OVER}
     */
    int getAnchor();

    /**
     * Get the fit position of the describe view, one of the follows:
     * {@link #FIT_START}
     * {@link #FIT_CENTER}
     * {@link #FIT_END}
     */
    int getFitPosition();
}
