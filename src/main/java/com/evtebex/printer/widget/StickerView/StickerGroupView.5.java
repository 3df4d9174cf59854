package com.evtebex.printer.widget.StickerView;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerInfo;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.model.MXBarcodeFormat;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.widget.TextEditTextView;
import com.mx.norvaNo.Utils.RBQLog;
import java.util.ArrayList;
import java.util.List;

public class StickerGroupView extends FrameLayout {
    private static final String Tag;
    ///用户设置的缩放比例，1:原大小，2；放大一倍，0.5，缩小一半
    private float scale = 1;
    /**
     * 行数
     */
    private int rowReferenceCount = 2;
    // the main handling sticker
    private BaseSticker handlingBaseSticker;

    public TextEditTextView plainTextInput;

    // all the added sticker list
    private final List<BaseSticker> baseStickers = new ArrayList<>();

    // 控制图片的贴纸边框
    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);
    // 控制文本框的贴纸边框
    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);

    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();

    private final Matrix downTextMatrix = new Matrix();
    private final Matrix moveTextMatrix = new Matrix();

    private final float[] bitmapPoints = new float[8];

    private final float[] point = new float[2];
    private final float[] tmp = new float[2];

    private PointF midPoint = new PointF();
    private PointF leftMidPoint = new PointF();
    // the initial distance between two fingers
    // 两点手指旋转位缩放时，刚点击时，两指构成的距离
    private float oldDistance = 0f;
    // 两点时缩放Y时，刚点击时，距离Y中点的距离
    private float oldDistanceToY = 0f;

    private float oldDistanceToX = 0f;
    // two fingers, the initial rotation degree of the image
    private float oldRotation = 0f;

    private boolean allowScale = true;

    private RectF iconRect = new RectF();

    /**
     * 调整贴纸在X轴的比例
     *
     * @param currentSticker
     * @param event
     */
    public void scaleXSticker(BaseSticker currentSticker, MotionEvent event) {
        // Touch coordinates are in scaled view space; dividing the event position and the scroll
        // offsets by scale puts everything in sticker space. With scale 2 and scrollX 100, a touch
        // at x=300 lands at 300/2 + 50 = 200. The scroll offsets are truncated to int before being
        // added.
        final int moveX = (int) (getScrollX() / scale);
        final int moveY = (int) (getScrollY() / scale);
        // Every move starts again from the down-time matrix, so the factors are absolute against
        // the gesture start and do not build up from one move event to the next.
        moveMatrix.set(downMatrix);
        moveTextMatrix.set(downTextMatrix);
        // The new X scale is the finger's perpendicular distance to the line through corners 0 and
        // 2 of bitmapPoints, compared with oldDistanceToY from the down event. If oldDistanceToY
        // is 0, the ratio is infinite or NaN.
        float newDistanceToY = distancePointToLine(event.getX() / scale + moveX, event.getY() / scale + moveY, bitmapPoints[0], bitmapPoints[1], bitmapPoints[4], bitmapPoints[5]);
        // preScale about the origin works in the sticker's local frame, so it stretches along the
        // sticker's own X axis even when it is rotated. The text matrix is reset but not scaled,
        // so text keeps its glyph size.
        moveMatrix.preScale(newDistanceToY / oldDistanceToY, 1, 0, 0);

        handlingBaseSticker.setMatrix(moveMatrix);
        handlingBaseSticker.setTextMatrix(moveTextMatrix);
    }

    /**
     * 调整贴纸Y轴的比例
     *
     * @param currentSticker
     * @param event
     */
    public void scaleYSticker(BaseSticker currentSticker, MotionEvent event) {
        final int moveX = (int) (getScrollX() / scale);
        final int moveY = (int) (getScrollY() / scale);
        moveMatrix.set(downMatrix);
        moveTextMatrix.set(downTextMatrix);
        // The Y stretch is measured from the midpoint of corners 0 and 1 (the top edge) to the
        // finger, divided by oldDistanceToX from the down event. A zero oldDistanceToX gives an
        // infinite or NaN factor.
        float newDistanceToX = calculateDistance((bitmapPoints[0] + bitmapPoints[2]) * 0.5f, (bitmapPoints[1] + bitmapPoints[3]) * 0.5f, event.getX() / scale + moveX, event.getY() / scale + moveY);
        moveMatrix.preScale(1, newDistanceToX / oldDistanceToX, 0, 0);
        RBQLog.i("newDis =" + newDistanceToX + ",oldDistanceToX =" + oldDistanceToX + ",sy=" + newDistanceToX / oldDistanceToX);
        handlingBaseSticker.setMatrix(moveMatrix);
        handlingBaseSticker.setTextMatrix(moveTextMatrix);
    }

    /**
     * 调整贴纸的旋转角度
     *
     * @param currentSticker
     * @param event
     */
    private void rotateCurrentSticker(BaseSticker currentSticker, MotionEvent event) {
        if (currentSticker != null) {
            final int moveX = (int) (getScrollX() / scale);
            final int moveY = (int) (getScrollY() / scale);
            // The angle is measured from midPoint, the sticker centre captured earlier, to the
            // finger. The delta from oldRotation is applied to the down-time matrices, so the
            // result stays absolute for the whole gesture.
            float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX() / scale + moveX, event.getY() / scale + moveY);
            moveMatrix.set(downMatrix);
            moveTextMatrix.set(downTextMatrix);
            float angle = newRotation - oldRotation;
            // Both the image and text matrices turn about the same centre, so the text stays
            // aligned with its frame.
            moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
            moveTextMatrix.postRotate(angle, midPoint.x, midPoint.y);
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);
            RBQLog.i("adjustRotate_move");
        }
    }

    /**
     * Only X alone or only Y alone take the one-axis paths. Both true or both false fall through
     * to uniform zoom, and zoomAndRotateSticker scales only when both flags are true.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event, boolean adjustX, boolean adjustY, float[] anchor) {
        if (adjustX && !adjustY) {
            scaleXSticker(handlingBaseSticker, event);
        } else if (!adjustX && adjustY) {
            scaleYSticker(handlingBaseSticker, event);
        } else {
            zoomAndRotateSticker(handlingBaseSticker, event, adjustX, adjustY, anchor);
        }
    }

    /**
     * This is the distance from point (x3,y3) to the infinite line through (x1,y1) and (x2,y2):
     * |Ax+By+C| / sqrt(A²+B²). If the two line points coincide, it divides by zero.
     */
    private float distancePointToLine(float x3, float y3, float x1, float y1, float x2, float y2) {
        return (float) (Math.abs((y2 - y1) * x3 + (x1 - x2) * y3 + (x2 * y1 - x1 * y2)) / Math.pow((y2 - y1) * (y2 - y1) + (x1 - x2) * (x1 - x2), 0.5));
    }

    /**
     * 调整贴纸的旋转角度或者缩放比例
     *
     * @param currentSticker
     * @param event
     */
    public void zoomAndRotateSticker(BaseSticker currentSticker, MotionEvent event, boolean adjustScaleX, boolean adjustScale, float[] adjustScaleXPoints) {
        if (currentSticker != null) {
            final int moveX = (int) (getScrollX() / scale);
            final int moveY = (int) (getScrollY() / scale);

            // The distance is measured from the anchor point, not from the sticker centre, and
            // postScale below keeps that anchor fixed.
            float newDistance = calculateDistance(adjustScaleXPoints[0], adjustScaleXPoints[1], event.getX() / scale + moveX, event.getY() / scale + moveY);

            RBQLog.i("scaleX&&scaleY:(" + adjustScaleXPoints[0] + "," + adjustScaleXPoints[1] + ")," + "(" + event.getX() / scale + moveX + "," + event.getY() / scale + moveY + ")," + "scrollX =" + moveX + ",scrollY =" + moveY);

            moveMatrix.set(downMatrix);
            moveTextMatrix.set(downTextMatrix);
            if(allowScale){
                if (adjustScale && adjustScaleX) {
                    // The scale is uniform with factor newDistance/oldDistance about the anchor.
                    // For example, dragging from 100 px to 150 px away gives 1.5×.
                    moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, adjustScaleXPoints[0], adjustScaleXPoints[1]);
                }
            }
            //判断最短宽度
            if ((currentSticker.getWidth() * currentSticker.getMatrixScale(moveMatrix)) < currentSticker.getMinWidth()) {
                return;
            }
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);


        }
    }

    /**
     * find the touched Sticker Icon
     **/
    protected BitmapStickerIcon findCurrentIconTouched(float x, float y) {
        int moveX = (int) (getScrollX() / scale);
        int moveY = (int) (getScrollY() / scale);

        if (handlingBaseSticker != null) {
            if (handlingBaseSticker.getControlHandleType() == 1) {
                for (BitmapStickerIcon icon : text_sticker_icons) {
                    // On text stickers, the icon at position 4 is hit-tested as a tall strip along
                    // the side edge, not as a circle. The strip is the box height minus four
                    // radii, but never shorter than one diameter. The strip is rotated with the
                    // sticker about the icon centre.
                    if (icon.position == 4) {
                        float currentX = x + moveX;
                        float currentY = y + moveY;
                        float iconLeft = icon.getX();
                        float iconTop = icon.getY();
                        float iconHeight = handlingBaseSticker.getHeight() - icon.getIconRadius() * 4;
                        if (iconHeight < icon.getIconRadius() * 2) {
                            iconHeight = icon.getIconRadius() * 2;
                        }
                        RBQLog.i(Tag, "BitmapStickerIcon的x：" + icon.getX() + "，y：" + icon.getY() + "," +
                                "当前文本框高度：" + handlingBaseSticker.getHeight() + "," +
                                "旋转角度：" + handlingBaseSticker.getCurrentAngle() + "," +
                                "计算出来的触摸高度：" + iconHeight);
                        float iconAngle = handlingBaseSticker.getCurrentAngle();
                        float minTouchHeight = iconHeight / 2;
                        // iconRect is written to a field, so every hit test on a side icon
                        // replaces the previous value.
                        iconRect = new RectF(iconLeft - icon.getIconRadius(),
                                iconTop - minTouchHeight,
                                iconLeft + icon.getIconRadius(),
                                iconTop + minTouchHeight);

                        Matrix m = new Matrix();
                        m.postRotate(iconAngle, icon.getX(), icon.getY());
                        PointF pTopLeft = getMapPoints(m, iconRect.left, iconRect.top);
                        PointF pTopRight = getMapPoints(m, iconRect.right, iconRect.top);
                        PointF pBottomLeft = getMapPoints(m, iconRect.left, iconRect.bottom);
                        PointF pBottomRight = getMapPoints(m, iconRect.right, iconRect.bottom);
                        PointF pCurrentPoint = new PointF(currentX, currentY);
                        boolean pInRect = pointInRect(pCurrentPoint, pTopLeft, pTopRight, pBottomLeft, pBottomRight);
                        if (pInRect) {
                            RBQLog.i(Tag, "BitmapStickerIcon点到了文本框的右侧边线");
                            return icon;
                        }
                    } else {
                        float x1 = icon.getX() - x - moveX;
                        float y1 = icon.getY() - y - moveY;
                        // The hit radius is twice the icon radius, so the touch target is larger
                        // than the drawn icon. Squared distances avoid a square root.
                        if (x1 * x1 + y1 * y1 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2)) {
                            RBQLog.i(Tag, "点到了icon");
                            return icon;
                        }
                    }
                }
            } else {
                // Any control handle type other than 1 uses the drawable icon list with the same
                // circular test.
                for (BitmapStickerIcon icon : drawable_sticker_icons) {
                    RBQLog.i(Tag, "BitmapStickerIcon的x：" + icon.getX() + "，y:" + icon.getY());
                    float x1 = icon.getX() - x - moveX;
                    float y1 = icon.getY() - y - moveY;
                    if (x1 * x1 + y1 * y1 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2)) {
                        RBQLog.i(Tag, "点到了icon");
                        return icon;
                    }
                }
            }
        }
        return null;
    }

    private PointF getMapPoints(Matrix m, float x, float y) {
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = x;
        src[1] = y;
        m.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Ray casting: count how many edges cross a horizontal ray going right from p. An odd count
     * means p is inside. The corners are ordered lt, lb, rb, rt so that consecutive entries form
     * the edges of the quad.
     */
    private boolean pointInRect(PointF p, PointF lt, PointF rt, PointF lb, PointF rb) {

        PointF[] abcd = {lt, lb, rb, rt};

        int intersectionCount = 0;//交点的个数
        for (int i = 0; i < 4; i++) {
            PointF p1 = abcd[i % 4];
            PointF p2 = abcd[(i + 1) % 4];

            // Horizontal edges are skipped, which also avoids dividing by zero at the intersection
            // line below.
            if (p1.y == p2.y) {//平行skip
                continue;
            }

            if (p.y < Math.min(p1.y, p2.y)) {//点在改线段下方skip
                continue;
            }

            if (p.y > Math.max(p1.y, p2.y)) {//点在改线段上方skip
                continue;
            }

            // This is the X where the edge meets the horizontal line at p.y. Because both
            // end-point y values pass the range checks, a ray through a vertex can be counted
            // twice.
            double x = (double) (p.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;

            if (x > p.x) {//交点在p的右侧
                intersectionCount++;
            }
        }

        //单边交点为偶数,点在多边形之外

        return (intersectionCount % 2 == 1);
    }

    protected boolean findEditText(float x, float y) {
        if (plainTextInput != null) {
            int scrollX = (int) (getScrollX() / scale);
            int scrollY = (int) (getScrollY() / scale);
            PointF pointF = plainTextInput.getPointF();
            int width = plainTextInput.getWidth();
            int height = plainTextInput.getHeight();

            RectF recF = new RectF(pointF.x, pointF.y, pointF.x + width, pointF.y + height);
            float rotation = plainTextInput.getRotation();
            RBQLog.i("findEditText", "旋转度数：" + rotation + "，recF" + recF + "，width：" + width + "，height：" + height + "，点击的点（" + x + "，" + y + "）");
            Matrix m = new Matrix();
            // The edit box is rotated about its own centre, matching the view's rotation pivot.
            // width/2 is integer division, so odd sizes shift the pivot by half a pixel.
            m.postRotate(rotation, pointF.x + width / 2, pointF.y + height / 2);
            PointF pTopLeft = getMapPoints(m, recF.left, recF.top);
            PointF pTopRight = getMapPoints(m, recF.right, recF.top);
            PointF pBottomLeft = getMapPoints(m, recF.left, recF.bottom);
            PointF pBottomRight = getMapPoints(m, recF.right, recF.bottom);
            PointF pCurrentPoint = new PointF(x + scrollX, y + scrollY);
            boolean pInRect = pointInRect(pCurrentPoint, pTopLeft, pTopRight, pBottomLeft, pBottomRight);
            if (pInRect) {
                RBQLog.i("findEditText", "点到了edittext");
                return true;
            }
        }

        return false;
    }

    protected BaseSticker findHandlingSticker(float x, float y) {
        RBQLog.i(Tag, "findHandlingSticker:" + x + "," + y);
        // The list is searched from last to first so the topmost (last added) sticker wins when
        // stickers overlap. Any exception stops the search and returns null.
        for (int i = baseStickers.size() - 1; i >= 0; i--) {
            try {
                if (isInStickerArea(baseStickers.get(i), x, y)) {
                    return baseStickers.get(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    protected boolean isInStickerArea(BaseSticker sticker, float downX, float downY) {
        int scrollX = (int) (getScrollX() / scale);
        int scrollY = (int) (getScrollY() / scale);
        // tmp is a shared scratch array that is also used by calculateMidPoint, so a caller must
        // not keep it across these calls.
        tmp[0] = downX + scrollX;
        tmp[1] = downY + scrollY;
        RBQLog.i(Tag, "是否在sticker区域" + sticker.contains(tmp));
        RBQLog.i(Tag, "scrollX:" + scrollX + "," + "scrollY:" + scrollY + "tmp[0]" + tmp[0] + "," + "tmp[1]:" + tmp[1] + ",donwX:" + downX + ",downY:" + downY);
        return sticker.contains(tmp);
    }

    /**
     * Positions and sizes are stored in dp, so a saved group lays out the same on screens with
     * different densities. Type codes are 0 image, 1 original image, 3 text, 4 QR code and 5
     * barcode. Stickers of any other class are left out silently.
     */
    public void saveFile(final String name, final int last, OnSaveStickerGroupListener listener) {
        List<StickerItem> list = new ArrayList<>();
        for (BaseSticker item : baseStickers) {
            if (item instanceof ImageSticker) {
                ImageSticker imageView = (ImageSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(0);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setRotate(imageView.getCurrentAngle());
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), imageView.getWidthPos()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), imageView.getHeightPos()));
                stickerItem.setRealPath(imageView.getImagePath());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof OriginalImageSticker) {
                OriginalImageSticker imageView = (OriginalImageSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(1);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setRotate(imageView.getCurrentAngle());
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), imageView.getWidthPos()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), imageView.getHeightPos()));
                stickerItem.setRealPath(imageView.getImagePath());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof TextSticker) {
                TextSticker textView = (TextSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(3);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                // Text stores getHeight(), while the other types store getHeightPos().
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), textView.getHeight()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), textView.getWidthPos()));
                // Alignment, code format, text position, entry model and align are saved as enum
                // ordinals. Reordering those enums would change how existing saved data is read.
                stickerItem.setAlign(MXTextAlignment.getMXTextAlignByAlignment(textView.getAlignment()).ordinal());
                stickerItem.setText(textView.getText());
                stickerItem.setBold(textView.isBold());
                stickerItem.setItalic(textView.isItalic());
                stickerItem.setUnderline(textView.isUnderline());
                stickerItem.setTextSize(textView.getTextSize());
                stickerItem.setRotate(textView.getCurrentAngle());
                // getCustomTypeface() is dereferenced directly, so a text sticker without a
                // typeface throws here.
                stickerItem.setFont(textView.getCustomTypeface().getKey());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof QRCodeSticker) {
                QRCodeSticker qrcodeSticker = (QRCodeSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(4);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), qrcodeSticker.getHeightPos()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), qrcodeSticker.getWidthPos()));
                stickerItem.setRotate(qrcodeSticker.getCurrentAngle());
                stickerItem.setLock(item.isLock());
                stickerItem.setText(qrcodeSticker.getText());
                stickerItem.setCodeFormat(MXBarcodeFormat.getMXCodeFormatByBarcodeFormat(qrcodeSticker.getBarcodeFormat()).ordinal());
                list.add(stickerItem);
            } else if (item instanceof BarCodeSticker) {
                BarCodeSticker barcodeSticker = (BarCodeSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(5);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), barcodeSticker.getHeightPos()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), barcodeSticker.getWidthPos()));
                stickerItem.setRotate(barcodeSticker.getCurrentAngle());
                stickerItem.setLock(item.isLock());

                stickerItem.setText(barcodeSticker.getText());
                stickerItem.setCodeFormat(MXBarcodeFormat.getMXCodeFormatByBarcodeFormat(barcodeSticker.getBarcodeFormat()).ordinal());
                stickerItem.setTextPosition(barcodeSticker.getTextPosition().ordinal());
                stickerItem.setTextSize((int) barcodeSticker.getTextSize());

                stickerItem.setEntryModel(barcodeSticker.getBarEntryModel().ordinal());
                stickerItem.setChangeValue(barcodeSticker.getChangeValue());
                stickerItem.setAlign(barcodeSticker.getAlign().ordinal());
                list.add(stickerItem);
            }
        }
        final com.evtebex.printer.dataBaseModel.StickerGroup sticker = new StickerGroup();
        StickerInfo stickerInfo = new StickerInfo();
        // The stored row is one less than rowReferenceCount, so the default of 2 saves 1.
        stickerInfo.row = rowReferenceCount - 1;
        // pixPerDp records this device's pixel size of one dp alongside the dp values.
        stickerInfo.pixPerDp = this.getResources().getDimension(com.evtebex.printer.R.dimen.oneDp);
        stickerInfo.stickers.addAll(list);
        stickerInfo.fileName = name;
        stickerInfo.flag = last;
        // Flag 1 marks an image page, 0 a text page and 2 a selection page. Any other value leaves
        // describe unset.
        if (last == 1) {
            stickerInfo.describe = "图片页";
        } else if (last == 0) {
            stickerInfo.describe = "文本页";
        } else if (last == 2) {
            //选区
            stickerInfo.describe = "选区页";
        }
        createImagePath(sticker, stickerInfo, listener);
    }

    /**
     * This overload ignores the event and returns whatever midPoint was last computed.
     */
    protected PointF calculateMidPoint(MotionEvent event) {
        return midPoint;
    }

    protected PointF calculateMidPoint() {
        if (handlingBaseSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        RBQLog.i("[calculateMidPoint() 1 ] midPoint.x:" + midPoint.x + ", midPoint.y:" + midPoint.y);
        // midPoint is reused and filled in place. The point and tmp arrays serve as scratch space,
        // so the returned object changes on the next call.
        handlingBaseSticker.getMappedCenterPoint(midPoint, point, tmp);
        return midPoint;
    }

    protected void calculateLeftMidPoint() {
        if (handlingBaseSticker == null) {
            leftMidPoint.set(0, 0);
            return;
        }
        RBQLog.i("[calculateLeftMidPoint() 1 ] leftMidPoint.x:" + leftMidPoint.x + ", leftMidPoint.y:" + leftMidPoint.y);
        handlingBaseSticker.getMappedLeftCenterPoint(leftMidPoint, point, tmp);
        RBQLog.i("[calculateLeftMidPoint() 2 ] leftMidPoint.x:" + leftMidPoint.x + ", leftMidPoint.y:" + leftMidPoint.y);
    }

    /**
     * calculate rotation in line with two fingers and x-axis
     **/
    protected float calculateRotation(MotionEvent event) {
        // With fewer than two pointers this returns 0, so a one-finger event cannot produce a
        // rotation from this overload.
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * atan2 of (first − second) gives degrees in (−180, 180]. Callers subtract two such angles, so
     * crossing ±180 produces a jump of nearly 360 degrees in the delta.
     */
    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * calculate the distance between two fingers
     **/
    protected float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public void flipCurrentSticker(int direction) {
        flip(handlingBaseSticker, direction);
    }



    public interface OnSaveStickerGroupListener {
        void onSuccess(com.evtebex.printer.dataBaseModel.StickerGroup sticker);
    }
}
