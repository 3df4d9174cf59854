package com.evtebex.printer.widget.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.mx.norvaNo.Utils.RBQLog;

import java.util.Objects;

/**
 * Base for canvas stickers. Subclasses give the size; one Matrix maps local coordinates (origin
 * top-left, width × height) onto the canvas.
 */
public abstract class BaseSticker {
    /**
     * Values for controlHandleType. The field defaults to the image handle.
     */
    public final static int controlHandleType_Image = 0;
    public final static int controlHandleType_TextSticker = 1;
    public final static int controlHandleType_QRCode = 2;
    public final static int controlHandleType_BarCode = 3;

    /**
     * Sole identity of the sticker. equals and hashCode use only this, so it must be non-null and
     * unique per sticker.
     */
    private final String key;

    /**
     * 是否锁定
     */
    private boolean lock;

    /**
     * if the sticker is flipped horizontally
     */
    private boolean isFlippedHorizontally;

    /**
     * if the sticker is flipped vertically
     */
    private boolean isFlippedVertically;

    /**
     * 控制手柄类型
     */
    private int controlHandleType = controlHandleType_Image;

    /**
     * Scratch buffer reused by getMatrixValue to avoid allocation. Every call overwrites it, so it
     * is not for concurrent use.
     */
    private final float[] matrixValues = new float[9];

    private final float[] textMatrixValues = new float[9];

    /**
     * Scratch buffers for contains, overwritten on every hit test.
     */
    private final float[] unRotatedWrapperCorner = new float[8];
    private final float[] unRotatedPoint = new float[2];

    private final float[] boundPoints = new float[8];
    private final float[] mappedBounds = new float[8];

    private final RectF trappedRect = new RectF();


    /**
     * Live transform. getMatrix returns this instance, so changing the result moves the sticker.
     * setMatrix copies values in and keeps no reference to the caller's object.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix textMatrix = new Matrix();


    /**
     * 中心点坐标
     */
    private float centerX;
    private float centerY;

    public BaseSticker(String key) {
        this.key = key;
    }

    /**
     * @return if the sticker is flipped horizontally
     */
    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * @param flipHorizontally whether horizontally flip the sticker
     * @return Current Sticker
     */
    public BaseSticker setFlippedHorizontally(boolean flipHorizontally) {
        isFlippedHorizontally = flipHorizontally;
        return this;
    }

    /**
     * @return if the sticker is flipped vertically
     */
    public boolean isFlippedVertically() {
        return isFlippedVertically;
    }

    /**
     * @param flipVertically whether vertically flip the sticker
     * @return Current Sticker
     */
    public BaseSticker setFlippedVertically(boolean flipVertically) {
        isFlippedVertically = flipVertically;
        return this;
    }

    public int getControlHandleType() {
        return controlHandleType;
    }

    public void setControlHandleType(int controlHandleType) {
        this.controlHandleType = controlHandleType;
    }


    // region Internal helpers

    /**
     * @return the matrix
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * @param matrix the new matrix
     * @return Current Sticker
     */
    public BaseSticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public Matrix getTextMatrix() {
        return textMatrix;
    }

    /**
     * @param matrix the new matrix
     * @return Current Sticker
     */
    public BaseSticker setTextMatrix(Matrix matrix) {
        this.textMatrix.set(matrix);
        return this;
    }

    /**
     * @return the points (4x2) of the current sticker without applying the matrix
     */
    public float[] getBoundPoints() {
        float[] points = new float[8];
        getBoundPoints(points);
        return points;
    }

    /**
     * @param points receives the points (4x2) of the current sticker without applying the matrix
     */
    public void getBoundPoints(float[] points) {
        // Corner order is top-left, top-right, bottom-left, bottom-right. A horizontal flip swaps
        // x between 0 and widthF; a vertical flip swaps y between 0 and height. For example,
        // 100×50 flipped both ways gives (100,50),(0,50),(100,0),(0,0).
        if (!isFlippedHorizontally) {
            if (!isFlippedVertically) {
                points[0] = 0;
                points[1] = 0;
                points[2] = getWidthF();
                points[3] = 0;
                points[4] = 0;
                points[5] = getHeight();
                points[6] = getWidthF();
                points[7] = getHeight();
            } else {
                points[0] = 0;
                points[1] = getHeight();
                points[2] = getWidthF();
                points[3] = getHeight();
                points[4] = 0;
                points[5] = 0;
                points[6] = getWidthF();
                points[7] = 0;
            }
        } else {
            if (!isFlippedVertically) {
                points[0] = getWidthF();
                points[1] = 0;
                points[2] = 0;
                points[3] = 0;
                points[4] = getWidthF();
                points[5] = getHeight();
                points[6] = 0;
                points[7] = getHeight();
            } else {
                points[0] = getWidthF();
                points[1] = getHeight();
                points[2] = 0;
                points[3] = getHeight();
                points[4] = getWidthF();
                points[5] = 0;
                points[6] = 0;
                points[7] = 0;
            }
        }
    }

    /**
     * @return the points (4x2) of the current sticker with applying the matrix
     */
    public float[] getMappedBoundPoints() {
        float[] dst = new float[8];
        getMappedPoints(dst, getBoundPoints());
        return dst;
    }

    /**
     * @param src the src point (4x2) of the sticker
     */
    public float[] getMappedPoints(float[] src) {
        float[] dst = new float[src.length];
        matrix.mapPoints(dst, src);
        return dst;
    }

    /**
     * @param src the src point (4x2) of the sticker
     */
    public void getMappedPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /**
     * @return  the bound of the current sticker without applying the matrix
     */
    public RectF getBound() {
        RectF bound = new RectF();
        getBound(bound);
        return bound;
    }

    /**
     * @param bound receives the bound of the current sticker without applying the matrix
     */
    public void getBound(RectF bound) {
        // Uses the integer width, while getBoundPoints uses getWidthF.
        RectF src = new RectF(0, 0, getWidth(), getHeight());
        bound.set(src);
    }

    /**
     * @return the bound of the current sticker with applying the matrix
     */
    public RectF getMappedBound() {
        RectF dst = new RectF();
        getMappedBound(dst, getBound());
        return dst;
    }

    /**
     * @param src the src rect
     */
    public void getMappedBound(RectF bound, RectF src) {
        // mapRect returns the axis-aligned box around the transformed rect, so under rotation it
        // is larger than the sticker.
        matrix.mapRect(bound, src);
    }

    /**
     * @return the center point of the rect
     */
    public PointF getCenterPoint() {
        PointF center = new PointF();
        getCenterPoint(center);
        return center;
    }

    /**
     * @param dst the calc result
     */
    public void getCenterPoint(PointF dst) {
        // Center in local, untransformed coordinates. The 1f keeps halves, e.g. width 101 gives
        // 50.5.
        dst.set(getWidth() * 1f / 2, getHeight() * 1f / 2);
    }

    /**
     * @param dst the calc result
     * @param values 矩阵变换后的原图坐标参数
     * @param src 原图坐标
     */
    public void getMappedCenterPoint(PointF dst, float[] values, float[] src) {
        // values and src are caller scratch of at least two floats. Both are overwritten, and the
        // mapped center ends up in dst.
        getCenterPoint(dst);
        src[0] = dst.x;
        src[1] = dst.y;
        getMappedPoints(values, src);
        dst.set(values[0], values[1]);
    }

    /**
     * Stored only; nothing here keeps it in sync with the matrix.
     */
    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * @param dst the calc result
     * @param values 矩阵变换后的原图坐标参数
     * @param src 原图坐标
     */
    public void getMappedLeftCenterPoint(PointF dst, float[] values, float[] src) {
        //注意下这里的宽度高度是请处理的前宽高，未乘以缩放比
        dst.set(0, getHeight() * 1f / 2);
        // Maps the midpoint of the left edge, (0, height/2). The height is unscaled because the
        // matrix applies the scale.
        src[0] = dst.x;
        src[1] = dst.y;
        getMappedPoints(values, src);
        dst.set(values[0], values[1]);
    }

    /**
     * 获取X轴平移参数
     */
    private float getTranslateX() {
        float[] values = new float[9];
        matrix.getValues(values);
        float translateX = values[2];
        return translateX;
    }
    /**
     * 获取Y轴平移参数
     */
    private float getTranslateY() {
        float[] values = new float[9];
        matrix.getValues(values);
        float translateY = values[5];
        return translateY;
    }

    /**
     * 获取当前Y轴缩放比（不需要校正）：要获取缩放比先要获取系数
     */
    public float getMatrixScaleY(){
        // Raw MSCALE_Y entry. With scale s and rotation θ it equals s·cos θ, so it matches s only
        // when there is no rotation.
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleY = values[4];
        return scaleY;
    }

    /**
     * 获取当前X轴缩放比（不需要校正）：要获取缩放比先要获取系数
     */
    public float getMatrixScaleX(){
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[0];
        return scaleX;
    }


    /**
     * 获取当前缩放比
     */
    public float getCurrentScale() {

        return getMatrixScale(matrix);
    }

    /**
     * 获取当前高度：根据缩放比进行校正
     */
    public float getCurrentHeight() {
        RBQLog.i("Y轴缩放比：" + getMatrixScaleY());
        // Local height times the length of the second matrix column (MSKEW_X, MSCALE_Y), e.g.
        // height 200 at scale 1.5 gives 300 at any rotation.
        return getHeight() * (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSKEW_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSCALE_Y), 2));
    }

    /**
     * 获取当前宽度：根据缩放比进行校正
     */
    public float getCurrentWidth() {
        RBQLog.i("X轴缩放比：" + getMatrixScaleX());
        return getWidth() * getMatrixScale(matrix);
    }

    /**
     * 获取当前宽度：根据缩放比进行校正
     */
    public float getCurrentWidthF() {
        RBQLog.i("获取到文本宽度：" + getWidthF() * getMatrixScale(matrix));
        // Uses the rotation-independent scale from getMatrixScale, like getCurrentWidth.
        return getWidthF() * getMatrixScale(matrix);
    }

    /**
     * X轴缩放比：由 MSCALE_X 与 MSKEW_Y 求模得到
     */
    public float getMatrixScale(Matrix matrix){
        // Length of the first matrix column (MSCALE_X, MSKEW_Y). For rotation plus uniform scale s
        // this is s, e.g. scale 2 at 90° gives sqrt(0² + 2²) = 2.
        float scaleX2 = (float) Math.sqrt(Math.pow(getMatrixValue(matrix, 0), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
        return scaleX2;
    }

    /**
     * 获取图片相对旋转角度值
     */
    public float getCurrentAngle(){
        RBQLog.i("旋转比：" + getMatrixAngle(matrix));
        return getMatrixAngle(matrix);
    }

    /**
     * Gets the angle the matrix is rotated, in degrees (-180 ~ 180).
     */
    public float getMatrixAngle(Matrix matrix) {
        // For a rotation by θ, MSKEW_X is -s·sin θ and MSCALE_X is s·cos θ, so the negated atan2
        // gives θ in (-180, 180].
        return (float) -Math.toDegrees(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    /**
     * 获取Matrix参数
     */
    public float getMatrixValue(Matrix matrix, int valueIndex) {
        // The result is valid only until the next call, since matrixValues is shared.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * 获取文本Matrix参数
     */
    public float getTextMatrixValue(Matrix matrix, int valueIndex) {
        textMatrix.getValues(textMatrixValues);
        return textMatrixValues[valueIndex];
    }
    /**
     * @param localX the x touch position
     * @param localY the y touch position
     * @return true if it the touch is inside the drawable
     */
    public boolean contains(float localX, float localY) {
        return contains(new float[]{localX, localY});
    }

    /**
     * @param point the touch position
     * @return true if it the touch is inside the drawable
     */
    public boolean contains(float[] point) {
        // Rotates the mapped corners and the touch point back by the current angle around the
        // origin, then tests against their axis-aligned box. getCurrentAngle is overridable, so
        // subclasses decide which angle is used here.
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(-getCurrentAngle());

        getBoundPoints(boundPoints);

        // map bound points by the matrix
        getMappedPoints(mappedBounds, boundPoints);

        // undo the rotation of the bound corners
        tempMatrix.mapPoints(unRotatedWrapperCorner, mappedBounds);

        // map touch point
        tempMatrix.mapPoints(unRotatedPoint, point);

        StickerUtils.trapToRect(trappedRect, unRotatedWrapperCorner);
        return trappedRect.contains(unRotatedPoint[0], unRotatedPoint[1]);
    }

    // endregion

    /**
     * release the resource of current sticker
     */
    public void release() {

    }

    /**
     * @param canvas which to draw
     */
    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract BaseSticker setDrawable(Drawable drawable);

    public abstract BaseSticker setAlpha(int alpha);

    public abstract int getWidth();

    public abstract float getWidthF();

    public abstract int getHeight();

    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Stickers of different subclasses are never equal, even with the same key.
        if (o == null || getClass() != o.getClass()) return false;
        BaseSticker sticker = (BaseSticker) o;
        return key.equals(sticker.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
