// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: the picture under the crop
// frame. It keeps the picture covering the frame, moves/zooms it by touch and writes what lies in the frame.
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends TransformImageView directly, without uCrop's CropImageView between them, and does its
 * crop on the main thread by drawing the decoded picture, where uCrop runs the crop in a
 * background task.
 */
public class GestureCropImageView extends TransformImageView {

    private final RectF mCropRect = new RectF();
    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = 10f;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private long mImageToWrapCropBoundsAnimDuration = 500;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private boolean mBitmapLaidOut;
    private ValueAnimator mWrapAnimator;
    private OverlayView mOverlayView;
    private final List<Runnable> mPendingCrops = new ArrayList<>();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY, mLastAngle;
    private int mLastPointerCount;

    public GestureCropImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale() * detector.getScaleFactor();
                // Only the maximum is checked; uCrop's view also refuses to shrink below the scale
                // that covers the frame, while here a pinch can shrink the picture until the wrap
                // that follows the release.
                if (scale <= getMaxScale()) {
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    /**
     * width / height of the crop frame; 0 means the picture's own ratio.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    public float getTargetAspectRatio() {
        if (mTargetAspectRatio > 0 || mBitmap == null) {
            return mTargetAspectRatio;
        }
        return (float) mBitmap.getWidth() / mBitmap.getHeight();
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDuration) {
        mImageToWrapCropBoundsAnimDuration = imageToWrapCropBoundsAnimDuration;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /**
     * Sets the frame drawn by hand on the overlay; its ratio becomes the target ratio.
     */
    void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        mTargetAspectRatio = cropRect.width() / cropRect.height();
        setImageToWrapCropBounds();
    }

    @Override
    protected void onBitmapChanged() {
        mBitmapLaidOut = false;
        cancelAllAnimations();
        if (getWidth() > 0 && getHeight() > 0) {
            layOutBitmap();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && (changed || !mBitmapLaidOut)) {
            layOutBitmap();
        }
    }

    /**
     * Places the picture so that it just covers the frame, centred on it, then runs the crops that waited for it.
     */
    private void layOutBitmap() {
        updateCropRect();
        float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2, mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
        setMatrix(matrix);
        mBitmapLaidOut = true;
        for (Runnable crop : new ArrayList<>(mPendingCrops)) {
            post(crop);
        }
        mPendingCrops.clear();
    }

    /**
     * The largest frame of the target ratio that fits the view, less a margin, centred.
     */
    private void updateCropRect() {
        float ratio = getTargetAspectRatio();
        float padding = 16 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * padding;
        float height = getHeight() - 2 * padding;
        if (ratio <= 0 || width <= 0 || height <= 0) {
            return;
        }
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        mCropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (mOverlayView != null) {
            mOverlayView.setCropViewRect(mCropRect);
        }
    }

    public float getMaxScale() {
        if (mBitmap == null) {
            return 0;
        }
        return Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight()) * mMaxScaleMultiplier;
    }

    /**
     * Zooms to the given scale (picture pixels to view pixels) about the frame's centre, unless above the maximum.
     */
    public void zoomInImage(float scale) {
        if (mBitmapLaidOut && scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), mCropRect.centerX(), mCropRect.centerY());
        }
    }

    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
    }

    /**
     * Flips the picture left to right about the frame's centre.
     */
    public void mirror() {
        mCurrentImageMatrix.postScale(-1, 1, mCropRect.centerX(), mCropRect.centerY());
        setImageMatrix(mCurrentImageMatrix);
    }

    public void cancelAllAnimations() {
        if (mWrapAnimator != null) {
            mWrapAnimator.cancel();
            mWrapAnimator = null;
        }
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /**
     * Moves and, if needed, enlarges the picture so that it covers the whole frame again.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (!mBitmapLaidOut) {
            return;
        }
        Matrix target = wrapMatrix();
        if (target == null) {
            return;
        }
        cancelAllAnimations();
        if (!animate || mImageToWrapCropBoundsAnimDuration <= 0) {
            setMatrix(target);
            return;
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        mCurrentImageMatrix.getValues(from);
        target.getValues(to);
        mWrapAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWrapAnimator.setDuration(mImageToWrapCropBoundsAnimDuration);
        mWrapAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * f;
            }
            Matrix matrix = new Matrix();
            matrix.setValues(now);
            setMatrix(matrix);
        });
        mWrapAnimator.start();
    }

    /**
     * The frame's corners taken back into picture pixels must lie within the picture. If their extent is larger
     * than the picture, the picture is enlarged about the frame's centre; then it is shifted by the overhang.
     * Returns null when the picture covers the frame already.
     */
    private Matrix wrapMatrix() {
        float[] corners = cropCornersInBitmap(mCurrentImageMatrix);
        if (corners == null) {
            return null;
        }
        RectF bounds = boundsOf(corners);
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float eps = 0.01f;
        if (bounds.left >= -eps && bounds.top >= -eps && bounds.right <= w + eps && bounds.bottom <= h + eps) {
            return null;
        }
        float k = Math.max(1f, Math.max(bounds.width() / w, bounds.height() / h));
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float left = cx - bounds.width() / k / 2;
        float right = cx + bounds.width() / k / 2;
        float top = cy - bounds.height() / k / 2;
        float bottom = cy + bounds.height() / k / 2;
        float shiftX = left < 0 ? -left : (right > w ? w - right : 0);
        float shiftY = top < 0 ? -top : (bottom > h ? h - bottom : 0);
        // picture point q' = centre + (q - centre) / k + shift; the new matrix maps q' where the old one mapped q
        Matrix inverse = new Matrix();
        inverse.setTranslate(-cx - shiftX, -cy - shiftY);
        inverse.postScale(k, k);
        inverse.postTranslate(cx, cy);
        Matrix target = new Matrix(mCurrentImageMatrix);
        target.preConcat(inverse);
        return target;
    }

    private float[] cropCornersInBitmap(Matrix matrix) {
        Matrix inverse = new Matrix();
        if (mBitmap == null || mCropRect.isEmpty() || !matrix.invert(inverse)) {
            return null;
        }
        float[] corners = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
                mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        inverse.mapPoints(corners);
        return corners;
    }

    private static RectF boundsOf(float[] points) {
        RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            bounds.union(points[i], points[i + 1]);
        }
        return bounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBitmapLaidOut) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        // Pinch, drag and two-finger turn only; uCrop's view also zooms on a double tap.
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        float angle = count > 1 ? (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) : 0;
        if (action == MotionEvent.ACTION_MOVE && count == mLastPointerCount) {
            postTranslate(x - mLastX, y - mLastY);
            if (mRotateEnabled && count > 1) {
                postRotate(angle - mLastAngle, x, y);
            }
        }
        mLastX = x;
        mLastY = y;
        mLastAngle = angle;
        mLastPointerCount = action == MotionEvent.ACTION_POINTER_UP ? -1 : count;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Writes the part of the picture inside the frame, at the picture's resolution (within the maximum result
     * size), to the output Uri, then reports on the main thread. Waits for the picture to be laid out.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat compressFormat, final int compressQuality,
                                 final BitmapCropCallback cropCallback) {
        if (mBitmap == null) {
            post(() -> cropCallback.onCropFailure(new IllegalStateException("No picture to crop")));
            return;
        }
        Runnable crop = () -> {
            cancelAllAnimations();
            setImageToWrapCropBounds(false);
            try {
                cropAndSave(compressFormat, compressQuality, cropCallback);
            } catch (Exception e) {
                cropCallback.onCropFailure(e);
            }
        };
        if (mBitmapLaidOut) {
            post(crop);
        } else {
            mPendingCrops.add(crop);
        }
    }

    private void cropAndSave(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) throws Exception {
        float scale = getCurrentScale();
        int width = Math.max(1, Math.round(mCropRect.width() / scale));
        int height = Math.max(1, Math.round(mCropRect.height() / scale));
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0 && (width > mMaxResultImageSizeX || height > mMaxResultImageSizeY)) {
            float resize = Math.min((float) mMaxResultImageSizeX / width, (float) mMaxResultImageSizeY / height);
            width = Math.max(1, Math.round(width * resize));
            height = Math.max(1, Math.round(height * resize));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(mCurrentImageMatrix);
        matrix.postTranslate(-mCropRect.left, -mCropRect.top);
        matrix.postScale(width / mCropRect.width(), height / mCropRect.height());
        new Canvas(result).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        try (OutputStream out = "file".equals(mImageOutputUri.getScheme())
                ? new FileOutputStream(mImageOutputUri.getPath())
                : getContext().getContentResolver().openOutputStream(mImageOutputUri)) {
            result.compress(compressFormat, compressQuality, out);
        }
        RectF bounds = boundsOf(cropCornersInBitmap(mCurrentImageMatrix));
        cropCallback.onBitmapCropped(mImageOutputUri, Math.round(bounds.left), Math.round(bounds.top), width, height);
    }
}
