// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// BRUSH draws in the colour, ERASER paints the picture back; TEXT and BITMAP make selectable marks on a tap
// (through DoodleOnTouchGestureListener.ISelectionListener.onCreateSelectableItem); MOSAIC and COPY draw nothing here.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH, COPY, ERASER, TEXT, BITMAP, MOSAIC
}
