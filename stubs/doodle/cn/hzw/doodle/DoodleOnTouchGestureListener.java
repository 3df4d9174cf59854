// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// What the gestures on the board do: a drag draws a mark with the current pen and shape (or moves the board in
// edit mode), a pinch zooms the board (or resizes the selected mark), a tap with the text or picture pen asks for a
// new selectable mark, another tap drops the selection.
package cn.hzw.doodle;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private DoodlePath mCurrentPath;
    private boolean mSupportScaleItem = true;
    private float mLastX, mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    void onDown(MotionEvent e) {
        mLastX = e.getX();
        mLastY = e.getY();
        mDoodle.setTouching(true, mLastX, mLastY);
    }

    void onScrollBegin(float x, float y) {
        IDoodlePen pen = mDoodle.getPen();
        if (!mDoodle.isEditMode() && (pen == DoodlePen.BRUSH || pen == DoodlePen.ERASER)) {
            mCurrentPath = new DoodlePath(mDoodle, mDoodle.toX(x), mDoodle.toY(y));
            mDoodle.setCurrentItem(mCurrentPath);
        }
    }

    /**
     * A drag never moves the selected mark here, unlike Doodle's listener, which drags a selected
     * mark to follow the finger.
     */
    void onScroll(MotionEvent e) {
        if (mDoodle.isEditMode()) {
            mDoodle.translate(e.getX() - mLastX, e.getY() - mLastY);
        } else if (mCurrentPath != null) {
            mCurrentPath.lineTo(mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
        }
        mLastX = e.getX();
        mLastY = e.getY();
        mDoodle.setTouching(true, mLastX, mLastY);
    }

    void onScrollEnd() {
        if (mCurrentPath != null) {
            mDoodle.setCurrentItem(null);
            mDoodle.addItem(mCurrentPath);
            mCurrentPath = null;
        }
    }

    /**
     * With the text or picture pen a tap always asks for a new mark in this stub, whereas Doodle's
     * listener first selects an existing mark under the tap.
     */
    void onSingleTapUp(MotionEvent e) {
        IDoodlePen pen = mDoodle.getPen();
        if (pen == DoodlePen.TEXT || pen == DoodlePen.BITMAP) {
            mSelectionListener.onCreateSelectableItem(mDoodle, mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
        } else {
            setSelectedItem(null);
        }
    }

    void onUpOrCancel() {
        mDoodle.setTouching(false, 0, 0);
    }

    void onScale(ScaleGestureDetector detector) {
        if (mSelectedItem != null && mSupportScaleItem) {
            mSelectedItem.setSize(mSelectedItem.getSize() * detector.getScaleFactor());
            mDoodle.invalidate();
        } else {
            mDoodle.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        }
    }

    void onScaleEnd() {
        center();
    }

    /**
     * Brings the board back into view after a zoom or a move.
     */
    public void center() {
        mDoodle.center();
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem selectedItem) {
        IDoodleSelectableItem old = mSelectedItem;
        mSelectedItem = selectedItem;
        if (old != null && old != selectedItem) {
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        if (selectedItem != null && selectedItem != old) {
            mSelectionListener.onSelectedItem(mDoodle, selectedItem, true);
        }
        mDoodle.invalidate();
    }

    public void setSupportScaleItem(boolean enable) {
        mSupportScaleItem = enable;
    }
}
