package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.Utils.RBQLog;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StickerGroupView extends FrameLayout {


    private float mScaleFactor = 1.0f;

    private final List<BaseSticker> baseStickers = new ArrayList<>();

    /**
     * Returns the first sticker whose key matches, or null for an empty or null key or when
     * nothing matches. Icon lists are not searched.
     */
    public BaseSticker getStickerByKey(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker curSticker = baseStickers.get(i);
            if (key.equals(curSticker.getKey())) {
                return curSticker;
            }
        }
        return null;
    }

    /**
     * Unlike getStickerByKey, this also checks both icon lists, so an icon's key counts as taken
     * even though no sticker carries it.
     */
    public boolean containKey(String key) {
        // An empty or null key is reported as absent, so getNewKey would accept one;
        // getRandomString never produces it because it always appends 6 characters.
        if (TextUtils.isEmpty(key))
            return false;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker curSticker = baseStickers.get(i);
            if (key.equals(curSticker.getKey())) {
                return true;
            }
        }
        for (int i = 0; i < drawable_sticker_icons.size(); i++) {
            BaseSticker curSticker = drawable_sticker_icons.get(i);
            if (key.equals(curSticker.getKey()))
                return true;
        }
        for (int i = 0; i < text_sticker_icons.size(); i++) {
            BaseSticker curSticker = text_sticker_icons.get(i);
            if (key.equals(curSticker.getKey()))
                return true;
        }
        return false;

    }


    @Override
    protected void onDetachedFromWindow() {
        // The tracker is recycled and cleared before super so a later attach starts without a
        // stale instance.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }
    public String getNewKey(){
        String key;
        // Retries until the key is absent from the stickers and from both icon lists, so a
        // returned key is never a duplicate there. With 62 characters and 6 positions there are
        // 62^6, about 5.7e10, possible keys, so a retry is rare.
        do {
            key = getRandomString();
        }while (containKey(key));
        return key;
    }
    private String getRandomString() {

        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789";
        // A new Random is made on every call, and getNewKey may call this repeatedly in a loop.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public interface CallBackListener {
        void onLoadComplete();
    }

    public interface OnEditTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnScrollListener {
        void onScroll(float x,float y);
    }

    public interface OnCreateMultiRowImageListener{
        void onCreateMultiRowImageError(int code);
        void onCreateMultiRowImageStart();
        void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage);
    }
    public interface OnCreateImageListener{
        void onCreateCreateImageError(int code);
        void onCreateCreateImageStart();
        void onCreateCreateImageSucceed(Bitmap bgBitmap,String maskBase64);
    }
    /**
     * 贴纸的操作回调
     */
    public interface OnStickerOperationListener {
        //拖动贴纸开始
        void onStickerTouchedDown(BaseSticker sticker);
        //贴纸添加
        void onStickerAdded(BaseSticker sticker);
        //贴纸删除
        void onStickerDeleted(BaseSticker sticker);
        //贴纸被选中
        void onStickerSelected(BaseSticker sticker);
        //贴纸被取消选择
        void onStickerUnselected();
        //贴纸拖动停止
        void onStickerDragFinished(BaseSticker sticker);
        //贴纸单击
        void onStickerClicked(BaseSticker sticker);
        //贴纸被双击
        void onStickerDoubleTapped(BaseSticker sticker);
        //贴纸被翻转
        void onStickerFlipped(BaseSticker sticker);
        //贴纸缩放开始
        void onStickerZoomStart(BaseSticker sticker);
        //贴纸缩放停止
        void onStickerZoomFinished(BaseSticker sticker);

        void onColumnLineCountChange(int columnLineCount);
        void onRowLineCountChange(int rowLineCount);
        void onInteriorWidthChanged(int interiorWidth,int sourceInteriorWidth);
        void onInteriorHeightChanged(int interiorHeight,int sourceInteriorHeight);
        void onColumnChange(int column);
        void onRowChange(int row);
        void onRowAutoPlus(int plusLength,int interiorRect);
        void onRowAutoMinus(int minusLength,int interiorRect);
        void onRowLineCountAutoPlus(int plusLength,int rowLineCount);
        void onRowLineCountAutoMinus(int minusLength,int rowLineCount);
        void onStickerReplace(BaseSticker replacedSticker);
    }

    public interface OnSaveStickerGroupListener {
        void onSuccess(StickerGroup stickerGroup);
    }
    private VelocityTracker mVelocityTracker;
    public static int dip2px(Context context, float dipValue) {
        final float scale = density(context);
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px instead of 27.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float density(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The detector reports the change since the last event, so the factors are multiplied
            // together to get the overall scale.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 1.5f));
            RBQLog.e("onInterceptTouchEvent onScale:" + mScaleFactor);
            invalidate();
            // Returning true tells the detector the event was used, so the next factor is measured
            // from this point.
            return true;
        }
    }
    @Retention(RetentionPolicy.SOURCE)
    protected @interface Flip {
    }
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ActionMode {
        int NONE = 0;
        int DRAG = 1;
        int ZOOM_WITH_TWO_FINGER = 2;
        int ICON = 3;
        int CLICK = 4;
        int SCROLL = 5;
        int SCALE = 6;
    }
    /**
     * Initial capacity 4 only sizes the backing array; the lists can still grow.
     */
    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);
    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);
}
