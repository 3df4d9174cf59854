package com.evtebex.printer.widget.StickerView;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.widget.FrameLayout;
import android.widget.Scroller;
import com.mx.norvaNo.Utils.RBQLog;
import java.util.ArrayList;
import java.util.List;

public class StickerGroupView extends FrameLayout {
    private static final String Tag = StickerGroupView.class.getSimpleName();

    private final List<BaseSticker> baseStickers = new ArrayList<>();
    private final Rect frame = new Rect();
    private int touchSlop;
    private boolean locked;
    private long lastClickTime = 0;
    /**
     * Time window in milliseconds for a double tap. The single click waits this long plus 100 ms.
     */
    private int minClickDelayTime = 300;
    private boolean allowScale = true;
    private ScaleGestureDetector mScaleDetector;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private float mScaleFactor = 1.f;
    private float scale = 1.f;
    /**
     * Selects which axes scrolling and fling use. Any value other than 0 or 1 allows both axes.
     */
    private int directionSlip = 4;//0.垂直滑动，1.水平滑动，其他.水平与垂直同时滑动
    private float lastDownX;
    private float lastDownY;

    private BitmapStickerIcon currentIcon;
    private float downX;
    private float downY;
    private BaseSticker handlingBaseSticker;
    private OnStickerOperationListener onStickerOperationListener;
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final Matrix downTextMatrix = new Matrix();
    private final Matrix moveTextMatrix = new Matrix();
    private final float[] bitmapPoints = new float[8];
    private PointF midPoint = new PointF();
    private float oldDistance = 0.0F;
    private float oldDistanceToY = 0.0F;
    private float oldDistanceToX = 0.0F;
    private float oldRotation = 0.0F;
    // 0.无 1.拖动 2.双指缩放 3.icon 4.点击 5.滚动 6.整体缩放
    private int currentMode = 0;

    /**
     * 调整旋转值快捷处理（允许误差值）
     */
    private static final float adjustRotate = 10.0f;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, touches go to the default handling, so stickers cannot be picked, dragged
        // or scaled, and the view cannot be scrolled.
        if (locked) {
            return super.onTouchEvent(event);
        }
        // The scale detector and the velocity tracker see every event, including those ignored by
        // the switch below. The tracker needs the whole stream for the fling speed in onTouchUp.
        mScaleDetector.onTouchEvent(event);

        mVelocityTracker.addMovement(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            default:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i("RBQLog", "[ StickerView ( onTouchEvent ) ]:ACTION_POINTER_DOWN ");
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);
                midPoint = calculateMidPoint(event);

                // Pinching acts on the selected sticker only when both fingers land inside it and
                // the first finger did not start on an icon. Otherwise the gesture zooms the whole
                // view (mode 6). Distance, rotation and midpoint are taken here so later moves can
                // be compared against them.
                if (handlingBaseSticker != null
                        && isInStickerArea(handlingBaseSticker, event.getX(1) / scale, event.getY(1) / scale)
                        && isInStickerArea(handlingBaseSticker, event.getX(0) / scale, event.getY(0) / scale)
                        && findCurrentIconTouched(downX, downY) == null) {
                    currentMode = 2;
                } else {
                    currentMode = 6;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == 2
                        && handlingBaseSticker != null
                        && onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerZoomFinished(handlingBaseSticker));
                }
                // Lifting any one finger ends the gesture, so the finger left on screen does not
                // resume a drag or a scroll until a new ACTION_DOWN.
                currentMode = 0;
                break;
        }
        // The event is always consumed while unlocked, so later events of the same gesture keep
        // arriving here.
        return true;
    }

    protected void onTouchDown(MotionEvent event) {
        // Touch coordinates are divided by the view zoom so they are in content units, the same
        // units as the sticker matrices. Scroll offsets are converted the same way below.
        downX = event.getX() / scale;
        downY = event.getY() / scale;
        midPoint = calculateMidPoint();
        calculateLeftMidPoint();

        int scrollX = (int) (getScrollX() / scale);
        int scrollY = (int) (getScrollY() / scale);
        RBQLog.i(Tag, "[onTouchDown] downX:" + downX + ", downY:" + downY + ", midPoint.x:" + midPoint.x + ", midPoint.y:" + midPoint.y);

        // 计算左上角到点击点的距离
        oldDistance = calculateDistance(bitmapPoints[0], bitmapPoints[1], downX + scrollX, downY + scrollY);
        // 计算点击点到 bitmapPoints[0,1] 与 bitmapPoints[4,5] 连线的距离
        oldDistanceToY = distancePointToLine(downX + scrollX, downY + scrollY, bitmapPoints[0], bitmapPoints[1], bitmapPoints[4], bitmapPoints[5]);
        // 计算点击点到上边中点距离
        oldDistanceToX = calculateDistance((bitmapPoints[0] + bitmapPoints[2]) * 0.5F, (bitmapPoints[1] + bitmapPoints[3]) * 0.5F, downX + scrollX, downY + scrollY);
        // 计算扭转角度
        oldRotation = calculateRotation(midPoint.x, midPoint.y, downX + scrollX, downY + scrollY);

        BaseSticker sticker = findHandlingSticker(downX, downY);
        RBQLog.i(Tag, "sticker为null: " + (sticker == null ? "YES" : "NO") + ", sticker==handlingSticker:" + (sticker != handlingBaseSticker ? "NO" : "YES"));
        if (handlingBaseSticker != null) {
            currentIcon = findCurrentIconTouched(downX, downY);
        }
        // A touch on an icon of the selected sticker counts as a touch on that sticker even when
        // another sticker lies on top there or the icon sits outside the sticker's outline. Icons
        // take priority over hit-testing.
        if (sticker == null && currentIcon != null) {
            sticker = handlingBaseSticker;
        }
        if (sticker != null) {
            if (sticker != handlingBaseSticker && currentIcon != null) {
                sticker = handlingBaseSticker;
            }
        }
        // Only the already selected sticker can be dragged or driven by its icons. A touch on
        // another sticker, or on empty space, starts scroll mode, and selection is decided later
        // in onTouchUp if the finger barely moved.
        if (sticker != null && handlingBaseSticker != null && sticker == handlingBaseSticker) {
            // icon模式或drag模式
            downMatrix.set(handlingBaseSticker.getMatrix());
            downTextMatrix.set(handlingBaseSticker.getTextMatrix());
            if (currentIcon != null) {
                RBQLog.i(Tag, "icon模式");
                currentMode = 3;
                currentIcon.onActionDown(this, event);
            } else {
                if (onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerTouchedDown(handlingBaseSticker));
                }
                RBQLog.i(Tag, "drag模式");
                currentMode = 1;
            }
        } else {
            RBQLog.i("scroll模式");
            currentMode = 5;
            // A new touch stops any fling still running, so the content stops where the finger
            // lands.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            lastDownX = downX;
            lastDownY = downY;
        }
        Log.i("RBQLog", "[ onTouchDown ]  currentMode :" + currentMode);
    }

    protected void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case 0:
            default:
                break;
            case 5:
                RBQLog.i("computeScrollscroll模式", "abortAnimation");
                if (!mScroller.isFinished()) {
                    RBQLog.i("computeScrollscroll模式", "abortAnimation");
                    mScroller.abortAnimation();
                }
                int x = this.getScrollX();
                int y = this.getScrollY();
                float touchX = event.getX() / scale;
                float touchY = event.getY() / scale;
                /*计算位移*/
                float dx = lastDownX - touchX;
                float dy = lastDownY - touchY;
                RBQLog.i("computeScroll3", "scrollXY:" + x + "," + y + "(x=" + touchX + ",y=" + touchY + ")," + "dx:" + dx + ",dy:" + dy);
                if (directionSlip == 0) {
                    /*Y轴硬滑*/
                    dy = y < 0 && dy < 0 || (y > this.frame.height() - getHeight() && dy > 0) ? 0 : dy;
                    this.scrollBy(0, (int) dy);
                } else if (directionSlip == 1) {
                    /*X轴硬滑*/
                    dx = x < 0 && dx < 0 || (x > this.frame.width() - getWidth() && dx > 0) ? 0 : dx;
                    this.scrollBy((int) dx, 0);
                } else {
                    /*X,Y轴均滑*/
                    if (x < 0 && dx < 0) {
                        RBQLog.i("computeScroll3", "左滑scrollX < 0 && dx < 0");
                        dx = 0;
                    } else if (x > this.frame.width() - getWidth() && dx > 0) {
                        RBQLog.i("computeScroll3", "右滑到内容最下端scrollX > this.frame.width() - getWidth() && dx > 0,this.frame.width():" + this.frame.width() + ",getwidth:" + getWidth() + ",this.frame.width() - getWidth() =" + (this.frame.width() - getWidth()));
                        dx = 0;
                    }
                    if (y < 0 && dy < 0) {
                        RBQLog.i("computeScroll3", "下滑scrollY < 0 && dy < 0");
                        dy = 0;
                    } else if (y > this.frame.height() - getHeight() && dy > 0) {
                        RBQLog.i("computeScroll3", "下滑到内容最下端scrollY > this.frame.height() - getHeight() && dy > 0,this.frame.height():" + this.frame.height() + ",framewidth" + this.frame.width() + ",getHeight:" + getHeight() + ",this.frame.height() - getHeight() =" + (this.frame.height() - getHeight()));
                        dy = 0;
                    }
                    RBQLog.i("computeScroll3", "scrollBy:" + dx + "," + dy);
                    this.scrollBy((int) dx, (int) dy);
                }
                lastDownX = touchX;
                lastDownY = touchY;
                break;
            case 1:
                if (handlingBaseSticker != null && !handlingBaseSticker.isLock()) {
                    moveMatrix.set(downMatrix);
                    moveTextMatrix.set(downTextMatrix);
                    // Both matrices are rebuilt from the ACTION_DOWN snapshots on every move, so
                    // the translation is the total offset since the press and rounding does not
                    // build up over many events. Example: down at x 100 and now at x 130 with
                    // scale 2 gives a translation of 130/2 - 100/2 = 15.
                    moveMatrix.postTranslate(event.getX() / scale - downX, event.getY() / scale - downY);
                    moveTextMatrix.postTranslate(event.getX() / scale - downX, event.getY() / scale - downY);
                    handlingBaseSticker.setMatrix(moveMatrix);
                    handlingBaseSticker.setTextMatrix(moveTextMatrix);
                }
                break;
            case 2:
                if (handlingBaseSticker != null) {
                    float newDistance = calculateDistance(event);
                    calculateRotation(event);
                    moveMatrix.set(downMatrix);
                    moveTextMatrix.set(downTextMatrix);
                    if (allowScale) {
                        if (handlingBaseSticker instanceof TextSticker) {
                            // Text stickers stretch only horizontally, in the sticker's own axes
                            // through preScale, so the glyph height stays put. Other stickers
                            // scale evenly in screen space. Example: fingers moving from 100 to
                            // 150 apart give a factor of 1.5.
                            moveMatrix.preScale(newDistance / oldDistance, 1, midPoint.x, midPoint.y);
                        } else {
                            moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                        }
                    }
                    // A pinch that would bring the displayed width below the minimum is dropped
                    // for this move event, so the sticker keeps its last accepted size and is not
                    // clamped to the minimum.
                    if (handlingBaseSticker.getWidth() * handlingBaseSticker.getMatrixScale(moveMatrix) < handlingBaseSticker.getMinWidth()) {
                        break;
                    }
                    handlingBaseSticker.setMatrix(moveMatrix);
                    handlingBaseSticker.setTextMatrix(moveTextMatrix);
                }
                break;
            case 3:
                if (handlingBaseSticker != null && currentIcon != null) {
                    RBQLog.i("handleCurrentMode: icon模式");
                    currentIcon.onActionMove(this, event);
                }
                break;
            case 6:
                setScale(mScaleFactor);
                break;
        }
    }


    protected void onTouchUp(MotionEvent event) {
        RBQLog.i("onTouchUp");
        if (handlingBaseSticker != null && currentMode == 3 && currentIcon != null) {
            invalidate();
            currentIcon.onActionUp(this, event);
        }
        // Drag or scroll mode counts as a tap when the finger stayed within touchSlop of the down
        // point on both axes, in content units.
        if ((currentMode == 1 || currentMode == 5)
                && Math.abs(event.getX() / scale - downX) < touchSlop && Math.abs(event.getY() / scale - downY) < touchSlop) {
            currentMode = 4;
            BaseSticker tempSticker = findHandlingSticker(downX, downY);
            if (tempSticker != null) {
                if (handlingBaseSticker != null && tempSticker == handlingBaseSticker) {
                    /*如果点中的的是之前已选中的hangdlingSticker*/
                    long currentTime = System.currentTimeMillis();
                    // A second tap on the selected sticker within minClickDelayTime counts as a
                    // double tap and cancels the pending single click. Otherwise the single click
                    // is posted 100 ms after the double-tap window closes, so a following tap can
                    // still cancel it.
                    if (currentTime - lastClickTime < minClickDelayTime) {
                        mHandler.removeCallbacks(onClickRunnable);
                        if (onStickerOperationListener != null) {
                            runOnUiThread(() -> onStickerOperationListener.onStickerDoubleTapped(handlingBaseSticker));
                        }
                    } else {
                        lastClickTime = currentTime;
                        mHandler.removeCallbacks(onClickRunnable);
                        mHandler.postDelayed(onClickRunnable, minClickDelayTime + 100);
                    }
                } else {
                    /*第一次单击、点击不同Sticker*/
                    handlingBaseSticker = tempSticker;
                    // The tapped sticker is moved to the end of the list, which makes it the last
                    // entry and the one on top.
                    baseStickers.remove(tempSticker);
                    baseStickers.add(tempSticker);
                    if (onStickerOperationListener != null) {
                        runOnUiThread(() -> onStickerOperationListener.onStickerSelected(handlingBaseSticker));
                    }
                }
            } else if (handlingBaseSticker != null) { //点了外面空白处
                handlingBaseSticker = null;
                if (onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerUnselected());
                }
            }
        }

        // Drag finished is reported only when mode 1 survived, that is when the finger moved
        // beyond touchSlop. A tap has already set the mode to 4.
        if (handlingBaseSticker != null && currentMode == 1 && onStickerOperationListener != null) {
            runOnUiThread(() -> onStickerOperationListener.onStickerDragFinished(handlingBaseSticker));
        }

        if (currentMode == 5 || currentMode == 6) {
            int startX = mScroller.getStartX();
            int startY = mScroller.getStartY();
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            int finalX = mScroller.getFinalX();
            int finalY = mScroller.getFinalY();
            float maxBottom = getStickerMaxBottom();
            float maxChildBottom = getChildMaxBottom();
            int scrollX = getScrollX();
            int scrollY = getScrollY();

            // Units of 1000 give the speed in pixels per second. The speed is multiplied by the
            // zoom because scrolling happens in view pixels while the touch path was in content
            // units. The sign is flipped for fling, since a finger moving up scrolls the content
            // down.
            mVelocityTracker.computeCurrentVelocity(1000);
            int initialVelocityX = (int) (mVelocityTracker.getXVelocity() * scale);
            int initialVelocityY = (int) (mVelocityTracker.getYVelocity() * scale);
            RBQLog.i("X轴速率:" + initialVelocityX + "; Y轴速率:" + initialVelocityY);
            if (directionSlip == 0) {
                String flingDirection;
                float maxY;
                // Moving up lets the fling reach the bottom of frame. Moving down caps the fling
                // at the current offset, with 0 as the minimum, so it can only travel back toward
                // the top. A negative limit, when the frame is smaller than the view, is raised to
                // 0.
                if (initialVelocityY < 0) {
                    maxY = (float) (this.frame.height() - getHeight());
                    flingDirection = "上滑";
                } else {
                    maxY = (float) scrollY;
                    flingDirection = "下滑";
                }
                if (maxY < 0) {
                    maxY = 0;
                }
                RBQLog.i("[ onTouchUp ]继续" + flingDirection + ", 初始速度为: " + initialVelocityY + ", maxY:" + maxY + ", scrollY:" + scrollY + ", startX:" + startX + ", startY:" + startY + ", currX:" + currX + ",currY:" + currY + ", finalX:" + finalX + ", finalY:" + finalY + ", stickerMaxBottom:" + maxBottom + ", childMaxBottom:" + maxChildBottom);
                // Any fling still running is stopped before a new one starts, so the two
                // animations do not compete for the scroll position.
                mScroller.forceFinished(true);
                mScroller.fling(scrollX, scrollY, 0, -initialVelocityY, 0, 0, 0, (int) maxY);
            } else if (directionSlip == 1) {
                String flingDirection;
                float maxX;
                if (initialVelocityX < 0) {
                    maxX = (float) (this.frame.width() - getWidth());
                    flingDirection = "左滑";
                } else {
                    maxX = (float) scrollX;
                    flingDirection = "右滑";
                }
                if (maxX < 0) {
                    maxX = 0;
                }
                RBQLog.i("[ onTouchUp ]继续" + flingDirection + ", 初始速度为: " + initialVelocityY + ", maxX:" + maxX + ", scrollY:" + scrollY + ", startX:" + startX + ", startY:" + startY + ", currX:" + currX + ",currY:" + currY + ", finalX:" + finalX + ", finalY:" + finalY + ", stickerMaxBottom:" + maxBottom + ", childMaxBottom:" + maxChildBottom);
                mScroller.forceFinished(true);
                mScroller.fling(scrollX, scrollY, -initialVelocityX, 0, 0, (int) maxX, 0, 0);
            } else {
                float maxX;
                float maxY;
                if (initialVelocityX < 0) {
                    maxX = (float) (this.frame.width() - getWidth());
                    RBQLog.i("flingcomputeScroll", "左滑：" + maxX + "，frameWidth：" + this.frame.width() + ",gerWidth:" + getWidth());
                } else {
                    maxX = (float) scrollX;
                    RBQLog.i("flingcomputeScroll", "右滑：" + maxX);
                }
                if (maxX < 0) {
                    maxX = 0;
                }
                if (initialVelocityY < 0) {
                    maxY = (float) (this.frame.height() - getHeight());
                    RBQLog.i("flingcomputeScroll", "上滑：" + maxY + "，frameheight：" + this.frame.height() + ",getHeight:" + getHeight());
                } else {
                    maxY = (float) scrollY;
                    RBQLog.i("flingcomputeScroll", "下滑：" + maxY);
                }
                if (maxY < 0) {
                    maxY = 0;
                }
                mScroller.forceFinished(true);
                mScroller.fling(scrollX, scrollY, -initialVelocityX, -initialVelocityY, 0, (int) maxX, 0, (int) maxY);
            }
        }
        Log.i("RBQLog", "[ onTouchUp ]  currentMode :" + currentMode);
        // The mode is cleared after every up event, so the next gesture always begins from
        // onTouchDown.
        currentMode = 0;
    }


    /**
     * Rotate the sticker 90 degree
     */
    public void rotateSticker() {
        if (handlingBaseSticker != null) {
            // The sticker turns 90 degrees about its own midpoint. The minimum-width check uses
            // the same rule as pinch scaling and leaves the sticker unchanged if the result would
            // be too narrow.
            midPoint = calculateMidPoint();
            moveMatrix.set(handlingBaseSticker.getMatrix());
            moveMatrix.postRotate(90f, midPoint.x, midPoint.y);
            moveTextMatrix.postRotate(90f, midPoint.x, midPoint.y);
            if (handlingBaseSticker.getWidth() * handlingBaseSticker.getMatrixScale(moveMatrix) < handlingBaseSticker.getMinWidth()) {
                return;
            }
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);
        }
    }


    /**
     * 自动校正
     */
    public void adjustRotate(MotionEvent motionEvent) {
        if (handlingBaseSticker != null) {
            // The angle of the edge from point 4 to point 6 is compared with 0, ±90 and 180
            // degrees. Within adjustRotate (10 degrees) of one of them, the sticker is snapped
            // onto that angle. Example: 84 degrees is turned by 90 - 84 = 6 degrees to reach 90.
            float currentRotation1 = calculateRotation(bitmapPoints[4], bitmapPoints[5], bitmapPoints[6], bitmapPoints[7]);
            RBQLog.i("adjustRotate", "currentRotation1 =" + currentRotation1 + ",bitmapPoints[4] =" + bitmapPoints[4]);
            if (Math.abs(Math.abs(currentRotation1) - 180f) < adjustRotate) {
                RBQLog.i("adjustRotate", "调整1:" + Math.abs(currentRotation1 - 180f) + ",bitmapPoints[4] =" + bitmapPoints[4]);
                moveMatrix.postRotate(Math.abs(currentRotation1 - 180f), midPoint.x, midPoint.y);
            } else {
                if (Math.abs(currentRotation1 - 90f) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整2");
                    moveMatrix.postRotate(90f - currentRotation1, midPoint.x, midPoint.y);
                } else if (Math.abs(currentRotation1) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整3");
                    moveMatrix.postRotate(-currentRotation1, midPoint.x, midPoint.y);
                } else if (Math.abs(currentRotation1 + 90f) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整4");
                    moveMatrix.postRotate(-currentRotation1 - 90f, midPoint.x, midPoint.y);
                }
            }
            handlingBaseSticker.setMatrix(moveMatrix);
            invalidate();
        }
    }

    public void rotateCurrentSticker(MotionEvent motionEvent) {
        rotateCurrentSticker(handlingBaseSticker, motionEvent);
    }

}
