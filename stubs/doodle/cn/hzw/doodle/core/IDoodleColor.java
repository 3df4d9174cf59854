// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// The colour of a mark: it sets up the paint a mark is drawn with.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {

    void config(Paint paint);

    IDoodleColor copy();
}
