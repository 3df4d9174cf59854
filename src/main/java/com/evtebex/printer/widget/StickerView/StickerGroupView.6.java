package com.evtebex.printer.widget.StickerView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

import com.evtebex.printer.R;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.model.MXBarcodeFormat;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.ScreenUtils;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.evtebex.printer.widget.TextEditTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class StickerGroupView extends FrameLayout {


    public TextEditTextView plainTextInput;
    private CallBackListener callBackListener;
    public interface CallBackListener {
        void onLoadComplete();
    }

    /**
     * sticker of current working.
     */
    private BaseSticker handlingBaseSticker;
    private OnStickerOperationListener onStickerOperationListener;

    private float rowReferenceDistance = 184; //每一行的参考高度
    private int rowReferenceCount = 2; //当前参考行数
    private int row;


        private final List<BaseSticker> baseStickers = new ArrayList<>();
        private final List<BaseSticker> stickersRemember = new ArrayList<>();
    private PointF midPoint = new PointF();
    protected float topEdgeDistance = 0;


    /**
     * Flip the specified {@link BaseSticker} around its center.
     *
     * @param sticker {@link BaseSticker} will be flipped.
     * @param direction bit 1 flips horizontally, bit 2 flips vertically.
     */
    public void flip(BaseSticker sticker, int direction) {

        if (sticker != null) {
            sticker.getCenterPoint(midPoint);
            // direction is a bit mask: 1 flips horizontally and 2 flips vertically, so 3 flips
            // both. Each flip toggles the stored flag as well as scaling the matrix.
            if ((direction & 1) > 0) {
                sticker.getMatrix().preScale(-1, 1, midPoint.x, midPoint.y);
                sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
            }
            if ((direction & 2) > 0) {
                sticker.getMatrix().preScale(1, -1, midPoint.x, midPoint.y);
                sticker.setFlippedVertically(!sticker.isFlippedVertically());
            }
            if (onStickerOperationListener != null) {
                // Listener callbacks are posted through runOnUiThread, so they run after this
                // method returns.
                runOnUiThread(() -> onStickerOperationListener.onStickerFlipped(sticker));
            }

            invalidate();
        }
    }

    /**
     * Unselect所选贴纸
     *
     * @param handlingBaseSticker 贴纸
     * @return 如果传入的贴纸是当前选中的贴纸，则返回true
     */
    public boolean unSelectSticker(BaseSticker handlingBaseSticker) {
        // Matching is by reference. Only the exact instance currently selected is cleared.
        if (handlingBaseSticker != null && this.handlingBaseSticker != null && this.handlingBaseSticker == handlingBaseSticker) {
            this.handlingBaseSticker = null;
            invalidate();

            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerUnselected());
            }
            return true;
        }
        return false;
    }

    public boolean replace(BaseSticker newSticker) {
        if (handlingBaseSticker != null && newSticker != null) {
            // The new sticker takes over the current sticker's matrices and flip state and the
            // same list position, so it appears where the old one was.
            newSticker.setMatrix(handlingBaseSticker.getMatrix());
            newSticker.setTextMatrix(handlingBaseSticker.getTextMatrix());
            newSticker.setFlippedVertically(handlingBaseSticker.isFlippedVertically());
            newSticker.setFlippedHorizontally(handlingBaseSticker.isFlippedHorizontally());
            int indexOfCurrent = baseStickers.indexOf(handlingBaseSticker);
            baseStickers.set(indexOfCurrent, newSticker);
            handlingBaseSticker = newSticker;
            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerReplace(newSticker));
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Remove the sticker from StickerView.
     */
    public boolean remove(BaseSticker removeSticker) {
        if (removeSticker == null) {
            return false;
        }
        if (baseStickers.contains(removeSticker)) {
            baseStickers.remove(removeSticker);
            // Removed stickers are kept in stickersRemember rather than discarded. If the removed
            // sticker was selected, the selection is cleared.
            stickersRemember.add(removeSticker);

            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerDeleted(removeSticker));
            }
            if (handlingBaseSticker == removeSticker) {
                handlingBaseSticker = null;
            }

            invalidate();

            return true;
        } else {
            RBQLog.i( "remove: the sticker is not in this StickerView");
            return false;
        }

    }

    /**
     * Remove current using sticker.
     * 删除当前贴纸
     */
    public boolean removeCurrentSticker() {
        // With nothing selected, this returns false without touching the list.
        return handlingBaseSticker == null ? false : remove(handlingBaseSticker);
    }

    public void loadSticker(StickerGroup stickerGroup, CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        // With no data, the method returns before loading anything, and onLoadComplete is never
        // called.
        if (stickerGroup.data == null) {
            return;
        }
        List<StickerItem> stickers = stickerGroup.data.stickers;
        Map<Integer, BaseSticker> sticker1Map = new HashMap<>();


        for (int i = 0; i < stickers.size(); i++) {
            final StickerItem item = stickers.get(i);
            String newKey=getNewKey();
            float pixPerDp =   stickerGroup.data.pixPerDp;
            float oneDpPix = getResources().getDimension(R.dimen.oneDp) ;
            // Only the major part of the version is used. A major above 1 means the sizes and
            // centers were saved in dp and must be converted to pixels; version 1 values are
            // already in pixels. A non-numeric major throws NumberFormatException.
            String[] split = stickerGroup.version.split("\\.");
            float version = 1;
            if (split.length > 0)
                version = Integer.parseInt(split[0]);
            int hegit;
            int width;
            float centerX;
            float centerY;
            if (version > 1) {
                hegit = (int) DensityUtils.dip2px(getContext(),item.getHeight());
                width = (int) DensityUtils.dip2px(getContext(),item.getWidth());
                centerX = (int) DensityUtils.dip2px(getContext(),item.getCenterX());
                centerY = (int) DensityUtils.dip2px(getContext(),item.getCenterY());
            } else {
                hegit = (int) item.getHeight();
                width = (int) item.getWidth();
                centerX = item.getCenterX();
                centerY = item.getCenterY();
            }
            int finalWidth = width;
            int finalHegit = hegit;
            float finalCenterX = centerX;
            float finalCenterY = centerY;

            if (item.type == 3) {//文字
                TextSticker sticker = new TextSticker(getContext(),newKey,item.getText(), finalWidth);
                sticker.setTextSize(item.getTextSize());
                sticker.setUnderline(item.isUnderline());
                boolean italic = item.isItalic();
                boolean bold = item.isBold();
                sticker.setItalic(italic);
                sticker.setBold(bold);
                sticker.setLock(item.isLock());
                final String font = item.getFont();
                final CustomTypeface customTypeface = CustomTypefaces.Instance().getCustomTypeface(font);
                sticker.setCustomTypeface(customTypeface);
                // The four combinations of bold and italic map to NORMAL, BOLD, ITALIC and
                // BOLD_ITALIC on the font's base typeface.
                if ((!bold && !italic)) {
                    sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.NORMAL));
                } else if (bold && !italic) {
                    sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.BOLD));
                } else {
                    if (!bold) {
                        sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.ITALIC));
                    } else {
                        sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.BOLD_ITALIC));
                    }
                }
                sticker.setTextAlign(MXTextAlignment.getAlignmentByOrdinal(item.getAlign()));
                sticker.setControlHandleType(1);
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                // The left-top corner is derived from the center and size. For example, center x
                // 100 with width 60 gives a left of 70.
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
            } else if (item.type == 4) {//二维码
                final BarcodeFormat barcodeFormat = MXBarcodeFormat.getBarcodeFormatByOrdinal(item.getCodeFormat());
                final Bitmap oneDimensionalCode = CodeUtils.createQRCode(item.getText(),
                        barcodeFormat, finalWidth, null);
                BitmapDrawable drawable1 = new BitmapDrawable(getResources(), oneDimensionalCode);
                QRCodeSticker sticker = new QRCodeSticker(newKey,drawable1, item.getRealPath(), item.getText(), barcodeFormat, finalWidth);
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
            } else if (item.type == 5) {//条形码
                final BarcodeFormat barcodeFormat = MXBarcodeFormat.getBarcodeFormatByOrdinal(item.getCodeFormat());

                TextView staticLayoutView = new TextView(getContext());
                staticLayoutView.setText(item.getText());
                staticLayoutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                StaticLayout staticLayout = BarCodeSticker.getStaticLayout(staticLayoutView, finalWidth);
                int staticLayoutHeight = staticLayout.getHeight();
                // The code height is the absolute gap between the item height and the text layout
                // height. For example, height 120 with a 40 px text layout leaves 80 for the bars.
                int heightDifferentVal = finalHegit - staticLayoutHeight;
                if (heightDifferentVal <= 0) {
                    heightDifferentVal = staticLayoutHeight - finalHegit;
                }

                Bitmap oneDimensionalCode = CodeUtils.createBarCode(item.getText(),
                        barcodeFormat, finalWidth, heightDifferentVal, null, false);
                BitmapDrawable drawable1 = new BitmapDrawable(getResources(), oneDimensionalCode);
                BarCodeSticker sticker = new BarCodeSticker(newKey,drawable1, item.getRealPath(), item.getText(),
                        item.getTextSize(),
                        BarCodeSticker.TextPosition.values()[item.getTextPosition()],
                        BarCodeSticker.EntryModel.values()[item.getEntryModel()],
                        item.getChangeValue(),
                        MXTextAlignment.MXTextAlign.values()[item.getAlign()],
                        barcodeFormat,
                        finalHegit, finalWidth,
                        getContext());
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);

            } else if (item.type == 0 || item.type == 1) {

                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this).asDrawable().load(item.getUrl());
                int finalIndex = i;
                drawableRequestBuilder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The Glide callback is handed to a new thread because getImgCachePath
                        // blocks on a future. Doing that wait inside the callback would stall the
                        // thread that delivered it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BaseSticker sticker = null;
                                if (item.type == 0) {//图像
                                    sticker = new ImageSticker(newKey,resource, finalWidth, finalHegit);
                                    ImageSticker typedSticker = (ImageSticker) sticker;
                                    typedSticker.setImagePath(getImgCachePath(item.getUrl()));
                                    sticker.setLock(item.isLock);

                                } else if (item.type == 1) { //原图

                                    sticker = new OriginalImageSticker(newKey,resource, finalWidth, finalHegit);
                                    OriginalImageSticker typedSticker = (OriginalImageSticker) sticker;
                                    typedSticker.setImagePath(getImgCachePath(item.getUrl()));
                                    sticker.setLock(item.isLock);


                                }
                                sticker1Map.put(finalIndex, sticker);
                                PointF leftTopPoint = new PointF();
                                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
                                RBQLog.i("loadSticker加载了图片" + finalIndex+",(x,y)=" + leftTopPoint   +"width ="+ finalWidth+",hegit ="+ finalHegit);

                            }
                        }).start();

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });


            }

        }
        // Posted to the main looper with no delay, so it runs after this loading pass returns, not
        // after the async images arrive. The target row count is the stored row plus one. The
        // current count is stepped up or down one at a time until it matches. For example, stored
        // row 3 with a current count of 2 calls plusRowReferenceCount twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                RBQLog.i("autoCalculateRow:"+getStickerMaxBottom()+"，Thread"+Thread.currentThread().getName());
                int rv=stickerGroup.data.row+1;
                if(rv>rowReferenceCount){
                    int abs = rv - rowReferenceCount;
                    for (int i = 0; i < abs; i++) {
                        plusRowReferenceCount(false);
                    }
                }else if(rv<rowReferenceCount){
                    int abs = rowReferenceCount-rv;
                    for (int i = 0; i < abs; i++) {
                        minusRowReferenceCount(false);
                    }
                }
            }
        },0);

    }

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Blocks until Glide has downloaded the URL into its cache, then returns the cached file path.
     * Returns null if the wait is interrupted or the download fails, so callers may store a null
     * path. Call it only off the main thread.
     */
    private String getImgCachePath(String imgUrl) {
        FutureTarget<File> cacheFuture = Glide.with(getContext())
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File cacheFile = cacheFuture.get();
            String absolutePath = cacheFile.getAbsolutePath();
            return absolutePath;
        } catch (InterruptedException e) {
            RBQLog.i(e.getMessage());
            e.printStackTrace();
        } catch (ExecutionException e) {
            RBQLog.i(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Places the sticker by translating its matrix to the left-top corner, then rotating by angle
     * around the given center. Order matters: rotating first would turn the sticker around the
     * wrong point. Callers may run on different threads, so baseStickers is modified from more
     * than one thread.
     */
    protected void loadStickerImmediately(final BaseSticker sticker, PointF leftTopPoint, final float angle, float densityCenterX,
                                          float densityCenterY, int stickerListSisc, Map<Integer, BaseSticker> sticker1Map) {
        sticker.setCenterX(densityCenterX);
        sticker.setCenterY(densityCenterY);
        sticker.getMatrix().postTranslate(leftTopPoint.x, leftTopPoint.y);
        sticker.getMatrix().postRotate(angle, densityCenterX, densityCenterY);
        baseStickers.add(sticker);
        this.invalidate();
        // Stickers of type 0 and 1 are added from background threads after Glide finishes, so they
        // land in baseStickers in arrival order. Once the count reaches the item count, the list
        // is rebuilt in the original item order. If any item has a type not handled here, that
        // count is never reached and onLoadComplete is never called.
        if (baseStickers.size() == stickerListSisc) {
            ArrayList<BaseSticker> stickers = new ArrayList<>();
            stickers.addAll(baseStickers);
            // Each slot is filled from sticker1Map by item index, so the drawing order matches the
            // stored order no matter which sticker finished first. This relies on every index from
            // 0 to size-1 having been put into the map.
            for (int i = 0; i < stickers.size(); i++) {
                stickers.set(i, sticker1Map.get(i));
            }
            baseStickers.clear();
            baseStickers.addAll(stickers);
            this.invalidate();
            if(callBackListener!=null){
                callBackListener.onLoadComplete();
            }
        }
    }

    private void autoCalculateRow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    RBQLog.i("autoCalculateRow:"+getStickerMaxBottom()+"，Thread"+Thread.currentThread().getName());
                    // The row count is the number of reference rows needed to reach the lowest
                    // sticker bottom, plus one spare row. For example, a bottom of 400, a top edge
                    // of 0 and a distance of 184 give ceil(2.17) + 1 = 4 rows.
                    int row=  (int)Math.ceil((getStickerMaxBottom()-topEdgeDistance)/rowReferenceDistance)+1  ;
                    if(row>rowReferenceCount){
                        int abs = row - rowReferenceCount;
                        for (int i = 0; i < abs; i++) {
                            plusRowReferenceCount(false);
                        }
                    }else if(row<rowReferenceCount){
                        int abs = rowReferenceCount-row;
                        for (int i = 0; i < abs; i++) {
                            minusRowReferenceCount(false);
                        }
                    }
            }
        },0);

    }



    public StickerGroupView addSticker(final BaseSticker sticker) {


        // Before the first layout, the view has no size, so the add is posted to run after layout.
        if (ViewCompat.isLaidOut(this)) {
            RBQLog.i("addSticker  isLaidOut");
            addStickerImmediately(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {

                    addStickerImmediately(sticker);
                    RBQLog.i("addSticker");
                }
            });
        }
        return this;
    }

    public void hideEditText() {
        if (plainTextInput == null) {
            return;
        }
        if (!plainTextInput.isShown()) {
            return;
        }
        plainTextInput.setVisibility( View.GONE);
        plainTextInput.removeTextChangedListener(textWatcher);
        TextSticker sticker = plainTextInput.getBaseSticker();
        if (sticker != null) {
            // Reverses the offset applied in showEditText so the sticker is drawn back in place.
            sticker.getMatrix().postTranslate(-2 * ScreenUtils.screenWidth(getContext()), -2 * ScreenUtils.screenHeight(getContext()));
            float x = sticker.getCenterX();
            float y = sticker.getCenterY();

            sticker.setCenterX(x - 2 * ScreenUtils.screenWidth(getContext()));
            sticker.setCenterY(y - 2 * ScreenUtils.screenHeight(getContext()));

        }
        removeView(plainTextInput);
        plainTextInput = null;
    }
    public void showEditText(BaseSticker sticker) {
        if (plainTextInput == null) {
            plainTextInput = new TextEditTextView(getContext());
            addView(plainTextInput);
        }
        TextSticker textsticker = (TextSticker) sticker;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) plainTextInput.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The box is 20 px wider than the text bounds, matching the 10 px padding set on each side
        // below.
        layoutParams.width = (int) (textsticker.getTextBondCurrentWidth()+20);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RBQLog.i("editext大小:"+layoutParams.width+"，"+textsticker.getTextBondCurrentWidth());

        float[] points = new float[9];
        Matrix matrix = sticker.getMatrix();

        Matrix deepCopyMatrix = new Matrix(matrix);
        float angle = textsticker.getCurrentAngle();
        // The rotation is removed from a copy so that the translate values, entries 2 and 5, give
        // the unrotated left-top corner. The edit box is then rotated on its own by the same
        // angle.
        deepCopyMatrix.postRotate(-angle, sticker.getCenterX(), sticker.getCenterY());
        deepCopyMatrix.getValues(points);

        PointF point = new PointF(points[2], points[5]);

        plainTextInput.setLayoutParams(layoutParams);
        plainTextInput.setLeftTop(point);
        plainTextInput.setBaseSticker(textsticker);
        String text = textsticker.getText();
        // The placeholder text counts as empty, so the edit box shows its hint instead of the
        // placeholder as real text.
        if (getResources().getString(R.string.doubleClickEditText).equals(text)) {
            plainTextInput.setText(null);
        } else {
            plainTextInput.setText(text);
            if (text != null) {
                plainTextInput.setSelection(text.length());
            }

        }



        plainTextInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        plainTextInput.setSingleLine(false);
        plainTextInput.setHorizontallyScrolling(false);
        plainTextInput.setVisibility(View.VISIBLE);
        plainTextInput.setTranslationX(point.x);
        plainTextInput.setTranslationY(point.y);
        plainTextInput.setRotation(angle);
        plainTextInput.requestFocus();



        float lineSpacing = textsticker.getLineSpacing();
        // A stored spacing of 0 is read as unset. Line spacing falls back to multiplier 1, and
        // letter spacing keeps the edit box default.
        lineSpacing = lineSpacing == 0 ?   1 : lineSpacing;
        plainTextInput.setLineSpacing(0,lineSpacing);
        float letterSpacing = textsticker.getLetterSpacing();
        letterSpacing = letterSpacing == 0 ?  plainTextInput.getLetterSpacing() : letterSpacing;
        plainTextInput.setLetterSpacing(letterSpacing);
        plainTextInput.setBackgroundColor(getResources().getColor(R.color.transparent));

        plainTextInput.setHint(getResources().getString(R.string.doubleClickEditText));
        plainTextInput.setGravity(Gravity.TOP);
        plainTextInput.setPadding(10, 10, 10, 10);
        plainTextInput.setBackground(null);

        plainTextInput.setTextSize(textsticker.getTextSize());
        setStyleEditText(textsticker);
        ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(plainTextInput, InputMethodManager.SHOW_IMPLICIT);
        plainTextInput.addTextChangedListener(textWatcher);

        //隐藏文本
        sticker.getMatrix().postTranslate(2 * ScreenUtils.screenWidth(getContext()), 2 * ScreenUtils.screenHeight(getContext()));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 编辑框可能已被hideEditText移除
                if (plainTextInput == null) {
                    return;
                }
                Editable ed = (Editable) plainTextInput.getText();
                String s = ed.toString();
                int length = s.length();
                // Resets the text after 500 ms and puts the cursor at the end.
                plainTextInput.setText("" + s);
                plainTextInput.setSelection(length);
            }
        },500);



    }
}
