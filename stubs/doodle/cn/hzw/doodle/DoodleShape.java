// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, ARROW, LINE, FILL_CIRCLE, HOLLOW_CIRCLE, FILL_RECT, HOLLOW_RECT
}
