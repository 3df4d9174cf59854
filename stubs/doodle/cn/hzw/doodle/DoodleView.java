// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// The board: shows the picture fitted in the view and the marks drawn on it by touch (through the touch detector),
// with undo/redo, pinch zoom, a loupe while drawing and saving the picture with its marks.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

public class DoodleView extends View implements IDoodle {

    private final Bitmap mBitmap;
    private final boolean mOptimizeDrawing;
    private final IDoodleListener mListener;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private final List<IDoodleItem> mRedoItems = new ArrayList<>();
    private IDoodleItem mCurrentItem;
    private Bitmap mDoodleLayer;
    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize;
    private float mUnitSize = 1;
    private boolean mReady;
    private boolean mEditMode;
    private boolean mIsDrawableOutside;
    private boolean mZoomerEnabled = true;
    private float mZoomerScale;
    private float mMinScale = 0.25f;
    private float mMaxScale = 5f;
    private float mCentreScale = 1, mCentreTranX, mCentreTranY;
    private float mScale = 1, mTransX, mTransY;
    private boolean mTouching;
    private float mTouchX, mTouchY;
    private DoodleTouchDetector mTouchDetector;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * optimizeDrawing keeps the finished marks in a picture-sized layer instead of drawing each every frame.
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mOptimizeDrawing = optimizeDrawing;
        mListener = listener;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        mTouchDetector = touchDetector;
    }

    Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        mCentreScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        mCentreTranX = (w - mBitmap.getWidth() * mCentreScale) / 2;
        mCentreTranY = (h - mBitmap.getHeight() * mCentreScale) / 2;
        // one unit is one dp on the screen, in picture pixels, at the fitted size
        mUnitSize = getResources().getDisplayMetrics().density / mCentreScale;
        center();
        if (!mReady) {
            mReady = true;
            if (mSize <= 0) {
                mSize = mUnitSize;
            }
            refreshLayer();
            mListener.onReady(this);
        }
    }

    public float getAllScale() {
        return mCentreScale * mScale;
    }

    public float getAllTranX() {
        return mCentreTranX + mTransX;
    }

    public float getAllTranY() {
        return mCentreTranY + mTransY;
    }

    /** A view x to a picture x. */
    public float toX(float touchX) {
        return (touchX - getAllTranX()) / getAllScale();
    }

    /** A view y to a picture y. */
    public float toY(float touchY) {
        return (touchY - getAllTranY()) / getAllScale();
    }

    /**
     * Zooms by factor about a view point, within the minimum and maximum scale.
     */
    void zoom(float factor, float focusX, float focusY) {
        float scale = Math.max(mMinScale, Math.min(mMaxScale, mScale * factor));
        float f = scale / mScale;
        mTransX = focusX - (focusX - getAllTranX()) * f - mCentreTranX;
        mTransY = focusY - (focusY - getAllTranY()) * f - mCentreTranY;
        mScale = scale;
        invalidate();
    }

    void translate(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        invalidate();
    }

    /**
     * A picture smaller than the view is centred; a larger one is moved so that no gap shows at its edges.
     */
    void center() {
        float width = mBitmap.getWidth() * getAllScale();
        float height = mBitmap.getHeight() * getAllScale();
        mTransX = place(width, getWidth(), getAllTranX()) - mCentreTranX;
        mTransY = place(height, getHeight(), getAllTranY()) - mCentreTranY;
        invalidate();
    }

    private static float place(float size, float room, float start) {
        if (size <= room) {
            return (room - size) / 2;
        }
        return Math.max(room - size, Math.min(0, start));
    }

    void setTouching(boolean touching, float x, float y) {
        mTouching = touching;
        mTouchX = x;
        mTouchY = y;
        invalidate();
    }

    void setCurrentItem(IDoodleItem item) {
        mCurrentItem = item;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mReady || mTouchDetector == null) {
            return super.onTouchEvent(event);
        }
        return mTouchDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        if (mTouching && mZoomerEnabled && mZoomerScale > 0 && !mEditMode) {
            float radius = Math.min(getWidth(), getHeight()) / 5f;
            float cx = radius;
            float cy = radius;
            if (mTouchX < 2 * radius && mTouchY < 2 * radius) {
                cx = getWidth() - radius;
            }
            canvas.save();
            Path circle = new Path();
            circle.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(circle);
            canvas.drawColor(Color.GRAY);
            canvas.translate(cx, cy);
            canvas.scale(mZoomerScale, mZoomerScale);
            canvas.translate(-mTouchX, -mTouchY);
            drawContent(canvas);
            canvas.restore();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    private void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(getAllTranX(), getAllTranY());
        canvas.scale(getAllScale(), getAllScale());
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        if (mDoodleLayer != null && !mIsDrawableOutside) {
            canvas.drawBitmap(mDoodleLayer, 0, 0, mPaint);
        } else {
            for (IDoodleItem item : mItems) {
                item.draw(canvas);
            }
        }
        if (mCurrentItem != null) {
            mCurrentItem.draw(canvas);
        }
        canvas.restore();
    }

    private void refreshLayer() {
        if (!mOptimizeDrawing) {
            return;
        }
        if (mDoodleLayer == null) {
            mDoodleLayer = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        mDoodleLayer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(mDoodleLayer);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
    }

    public void addItem(IDoodleItem item) {
        mItems.add(item);
        mRedoItems.clear();
        if (mDoodleLayer != null) {
            item.draw(new Canvas(mDoodleLayer));
        }
        invalidate();
    }

    @Override
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        mRedoItems.add(mItems.remove(mItems.size() - 1));
        refreshLayer();
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int step) {
        int done = 0;
        while (done < step && !mRedoItems.isEmpty()) {
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
            done++;
        }
        if (done > 0) {
            refreshLayer();
            invalidate();
        }
        return done > 0;
    }

    public int getRedoItemCount() {
        return mRedoItems.size();
    }

    public void clear() {
        mItems.clear();
        mRedoItems.clear();
        refreshLayer();
        invalidate();
    }

    @Override
    public void save(boolean replaceOriginal) {
        Bitmap bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        mListener.onSaved(this, bitmap, replaceOriginal, this::invalidate);
    }

    @Override
    public float getUnitSize() {
        return mUnitSize;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setSize(float paintSize) {
        mSize = paintSize;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    public void enableZoomer(boolean enable) {
        mZoomerEnabled = enable;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
        invalidate();
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * In edit mode a drag moves the board instead of drawing.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        invalidate();
    }

    public boolean isEditMode() {
        return mEditMode;
    }
}
