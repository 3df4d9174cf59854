// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// A plain colour for marks.
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;

public class DoodleColor implements IDoodleColor {

    public enum Type {
        COLOR, BITMAP
    }

    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    /**
     * Always gives COLOR, because this stub has no bitmap colour; Doodle's DoodleColor can also be
     * built from a bitmap and then reports BITMAP.
     */
    public Type getType() {
        return Type.COLOR;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public DoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
