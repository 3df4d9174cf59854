// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// Settings for a board, read by the activity when it builds one.
package cn.hzw.doodle;

import android.graphics.Color;

public class DoodleParams {

    /** Marks may reach beyond the picture. */
    public boolean mIsDrawableOutside;
    /** Pen size in board units (getUnitSize); used when above 0. */
    public float mPaintUnitSize = -1;
    /** Pen size in picture pixels; used when the unit size is not set. */
    public float mPaintPixelSize = -1;
    public int mPaintColor = Color.RED;
    /** Magnification of the loupe shown while drawing; 0 shows none. */
    public float mZoomerScale = 2.5f;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
    /** A pinch on a selected mark resizes the mark. */
    public boolean mSupportScaleItem = true;
}
