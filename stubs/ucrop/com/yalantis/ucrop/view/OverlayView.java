// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: the crop frame drawn over the
// picture (dimmed outside, frame, grid, corners). In free-style mode its corners can be dragged.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private GestureCropImageView mCropImageView;
    private int mDimmedColor = 0x8C000000;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private int mCropFrameColor = Color.WHITE;
    private int mCropFrameStrokeWidth = 2;
    private boolean mShowCropGrid = true;
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private int mCropGridColor = 0x80FFFFFF;
    private int mCropGridCornerColor = Color.WHITE;
    private int mCropGridStrokeWidth = 1;
    private boolean mFreestyleCropEnabled;
    private boolean mOriginalScale = true;
    private int mDraggedCorner = -1;

    public OverlayView(Context context) {
        super(context);
    }

    void setCropImageView(GestureCropImageView cropImageView) {
        mCropImageView = cropImageView;
    }

    void setCropViewRect(RectF rect) {
        mCropViewRect.set(rect);
        invalidate();
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setCropFrameColor(int cropFrameColor) {
        mCropFrameColor = cropFrameColor;
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        mCropFrameStrokeWidth = width;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    public void setCropGridRowCount(int cropGridRowCount) {
        mCropGridRowCount = cropGridRowCount;
        invalidate();
    }

    public void setCropGridColumnCount(int cropGridColumnCount) {
        mCropGridColumnCount = cropGridColumnCount;
        invalidate();
    }

    public void setCropGridColor(int cropGridColor) {
        mCropGridColor = cropGridColor;
        invalidate();
    }

    public void setCropGridCornerColor(int cropGridCornerColor) {
        mCropGridCornerColor = cropGridCornerColor;
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        mCropGridStrokeWidth = width;
        invalidate();
    }

    /**
     * Lets the user drag the frame's corners to any shape (only while the "original" ratio is chosen).
     */
    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        mFreestyleCropEnabled = freestyleCropEnabled;
    }

    /**
     * true while the frame follows the picture's own ratio rather than a fixed one; only then can it be dragged.
     */
    public void setOriginalScale(boolean originalScale) {
        mOriginalScale = originalScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCropViewRect.isEmpty()) {
            return;
        }
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCircleDimmedLayer) {
            mPath.addCircle(mCropViewRect.centerX(), mCropViewRect.centerY(),
                    Math.min(mCropViewRect.width(), mCropViewRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRect(mCropViewRect, Path.Direction.CW);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDimmedColor);
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        if (mShowCropGrid) {
            mPaint.setStrokeWidth(mCropGridStrokeWidth);
            mPaint.setColor(mCropGridColor);
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mPaint);
            }
        }
        if (mShowCropFrame) {
            mPaint.setStrokeWidth(mCropFrameStrokeWidth);
            mPaint.setColor(mCropFrameColor);
            canvas.drawRect(mCropViewRect, mPaint);
            float length = Math.min(mCropViewRect.width(), mCropViewRect.height()) / 8;
            mPaint.setStrokeWidth(mCropFrameStrokeWidth * 3);
            mPaint.setColor(mCropGridCornerColor);
            float[] corners = corners();
            for (int i = 0; i < 8; i += 2) {
                float dx = corners[i] == mCropViewRect.left ? length : -length;
                float dy = corners[i + 1] == mCropViewRect.top ? length : -length;
                canvas.drawLine(corners[i], corners[i + 1], corners[i] + dx, corners[i + 1], mPaint);
                canvas.drawLine(corners[i], corners[i + 1], corners[i], corners[i + 1] + dy, mPaint);
            }
        }
    }

    private float[] corners() {
        return new float[]{mCropViewRect.left, mCropViewRect.top, mCropViewRect.right, mCropViewRect.top,
                mCropViewRect.right, mCropViewRect.bottom, mCropViewRect.left, mCropViewRect.bottom};
    }

    /**
     * A touch near a corner drags that corner; other touches go to the picture below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the four corners can be dragged here; uCrop's OverlayView in free-style mode also
        // moves the whole frame when it is dragged from inside.
        if (!mFreestyleCropEnabled || !mOriginalScale || mCropViewRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float reach = 24 * getResources().getDisplayMetrics().density;
        float minSize = 2 * reach;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedCorner = -1;
                float[] corners = corners();
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= reach) {
                        mDraggedCorner = i;
                    }
                }
                return mDraggedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedCorner < 0) {
                    return false;
                }
                x = Math.max(0, Math.min(getWidth(), x));
                y = Math.max(0, Math.min(getHeight(), y));
                if (mDraggedCorner == 0 || mDraggedCorner == 3) {
                    mCropViewRect.left = Math.min(x, mCropViewRect.right - minSize);
                } else {
                    mCropViewRect.right = Math.max(x, mCropViewRect.left + minSize);
                }
                if (mDraggedCorner == 0 || mDraggedCorner == 1) {
                    mCropViewRect.top = Math.min(y, mCropViewRect.bottom - minSize);
                } else {
                    mCropViewRect.bottom = Math.max(y, mCropViewRect.top + minSize);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggedCorner < 0) {
                    return false;
                }
                mDraggedCorner = -1;
                if (mCropImageView != null) {
                    mCropImageView.setCropRect(mCropViewRect);
                }
                return true;
            default:
                return mDraggedCorner >= 0;
        }
    }
}
