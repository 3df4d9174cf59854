// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// A mark on the board, in picture pixels.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {

    void draw(Canvas canvas);
}
