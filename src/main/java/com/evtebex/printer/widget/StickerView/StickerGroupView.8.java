package com.evtebex.printer.widget.StickerView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerInfo;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.utils.FileSizeUtil;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.Utils.RBQLog;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame layout that holds stickers and child text fields and renders them into a bitmap sized by
 * the content and trimmed by the edge margins.
 */
public class StickerGroupView extends FrameLayout {

    private final List<BaseSticker> baseStickers = new ArrayList<>();
    private BaseSticker handlingBaseSticker;
    private StickerGroupView.OnStickerOperationListener onStickerOperationListener;
    private final Rect frame = new Rect();
    private boolean locked;
    private int minClickDelayTime = 300;

    protected float leftEdgeDistance = 0;
    protected float topEdgeDistance = 0;
    protected float rightEdgeDistance = 0;
    protected float bottomEdgeDistance = 0;

    private int directionSlip = 4;
    /**
     * Together with rowPixDistance this sets the print scale. With the defaults, 184 on screen
     * maps to 552 pixels, a factor of 3.
     */
    private float rowReferenceDistance = 184.0F;//尺子刻线的间距
    private float rowPixDistance = 552.0F;//刻线间距对应的真实像素间距
    private int rowReferenceCount = 2;


    public void createImagePath(StickerGroup stickerGroup, StickerInfo info, StickerGroupView.OnSaveStickerGroupListener listener) {

        // The selection is dropped for the capture and is not restored afterwards. The listener is
        // told the sticker was unselected instead.
        boolean isHandlingBaseSticker = handlingBaseSticker != null;
        if (isHandlingBaseSticker) {
            handlingBaseSticker = null;
        }
        boolean isTmpShowRowReferenceLine = false;
        boolean isTmpShowColumnReferenceLine = false;
        boolean isTmpShowDividing = false;
        if (isRowReferenceLine()) {
            isTmpShowRowReferenceLine = true;
            // Each guide is turned off only if it was showing, and its flag is remembered so that
            // only those guides are turned back on at the end.
            setRowReferenceLine(false, false);
        }
        if (isColumnReferenceLine()) {
            isTmpShowColumnReferenceLine = true;
            setColumnReferenceLine(false, false);
        }
        if (isDividing()) {
            isTmpShowDividing = true;
            setDividing(false, false);
        }
        if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing || isHandlingBaseSticker) {
            invalidate();
            if (isHandlingBaseSticker && this.onStickerOperationListener != null) {
                this.runOnUiThread(() -> {
                    onStickerOperationListener.onStickerUnselected();
                });
            }
        }

        String imagePath = "";
        // EditText cursors are hidden so they are not drawn into the capture. They are shown again
        // after the capture, whatever their earlier state was.
        setCursorVisible(false);
        if (directionSlip == 4) {
            float contentMaxRight = getChildContentMaxRight1();
            float stickerMaxRight = getStickerMaxRight();
            // Width runs from the view origin, so it already contains the left margin; only the
            // right margin is added here. The wider of child content and stickers decides the
            // width.
            int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);
            RBQLog.i("creatimgPath", contentMaxRight + "," + stickerMaxRight + "," + newWith);
            float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
            float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
            float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
            RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

            // Content below the frame is cut off at the frame height minus the bottom margin, so
            // the row count can never exceed what the view shows.
            if (maxBottom > frame.height() - bottomEdgeDistance){
                //防止出现超过主控件高度
                maxBottom = frame.height() - bottomEdgeDistance;
            }

            // Row count is the usable height divided by the ruler spacing. The height is truncated
            // to int before dividing, and the spacing is truncated too, so rowReferenceDistance
            // must be at least 1 or this divides by zero. Example: maxBottom 400, topEdgeDistance
            // 0, spacing 184 gives 400 / 184 = 2 rows with remainder 32.
            int a = (int) (maxBottom - topEdgeDistance) / ((int) rowReferenceDistance);//计算一共多少行字符
            RBQLog.i("截图过程  a:" + a);
            // A leftover below one full row adds an extra row only if it is taller than 5dp, so
            // content that barely crosses a ruler line does not add a row.
            int bb = (int) (maxBottom - topEdgeDistance) % ((int) rowReferenceDistance);
            if (bb > dip2px(getContext(), 5f)) {
                a++;
            }
            // The floor of 1 is applied before the cap, so the cap wins. With the default
            // rowReferenceCount of 2 the result is always 1. If rowReferenceCount is 1 or less, a
            // ends up 0 or negative, which leaves no row height for the bitmap.
            a = a <= 0 ? 1 : a;
            a = a > (rowReferenceCount - 1) ? (rowReferenceCount - 1) : a;
            // Capture height is whole rows plus both margins. Example: a = 1, spacing 184, margins
            // 10 and 10 gives 204.
            int newHeight = (int) ((((float) a) * rowReferenceDistance) + topEdgeDistance + bottomEdgeDistance);
            RBQLog.i("contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; a:" + a + "; rowReferenceDistance:" + rowReferenceDistance);

            // RGB_565 has no alpha channel, and the white fill makes uncovered areas white rather
            // than black.
            Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.WHITE);
            final Canvas canvas = new Canvas(bitmap);
            // draw() renders synchronously with the current state, so the guides, selection and
            // cursor hidden above are already absent even though invalidate() has not run yet.
            draw(canvas);
            if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                RBQLog.i("creatimgPath:", leftEdgeDistance + "," + topEdgeDistance + "," + (int) (newWith - rightEdgeDistance - 1) + "," + (int) (newHeight - bottomEdgeDistance) + "," + bitmap.getWidth() + "," + bitmap.getHeight());

                // The right edge is one pixel short of the right margin. The crop is skipped
                // entirely when all four margins are zero.
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
            }

            int newBitmapWidth = bitmap.getWidth();
            int newBitmapHeight = bitmap.getHeight();
            RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:" + newBitmapWidth + ", 高度 bitmapHeight:" + newBitmapHeight);
            // Output height is rowPixDistance per row, and width is scaled by the same factor to
            // keep the aspect ratio. Example: a 300x184 crop with a = 1 becomes 900x552.
            int realHeightx = ((int) rowPixDistance) * a;
            int realWidthx = (int) (((float) realHeightx / newBitmapHeight) * newBitmapWidth);
            Bitmap bitmapx = OpenCVUtils.resizeBitmap(bitmap, realWidthx, realHeightx);
            RBQLog.i("截图过程 进行缩放图片，缩放后 realWidth:" + realWidthx + ", realHeight:" + realHeightx);

            imagePath = StoreUtils.saveImageToCache(getContext(), bitmapx);
            RBQLog.i("文件大小," + FileSizeUtil.getAutoFileOrFilesSize(imagePath) + "，imagePath=" + imagePath);
        } else if (directionSlip == 5) {
            float contentMaxRight = getChildContentMaxRight1();
            float stickerMaxRight = getStickerMaxRight();
            int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

            float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
            float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
            float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
            RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

            // In this mode the height is not snapped to rows and no resize is done. The saved
            // bitmap is the raw capture minus the margins.
            int newHeight = (int) (maxBottom + bottomEdgeDistance);
            Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.WHITE);
            final Canvas canvas = new Canvas(bitmap);
            draw(canvas);

            if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
            }

            imagePath = StoreUtils.saveImageToCache(getContext(), bitmap);
        } else {
            imagePath = "";
        }

        final String finalImagePath = imagePath;
        // The saved file is compressed to at most 1200 px and a target of 100 KB. The result
        // reaches the caller only through the callbacks.
        EasyImgCompress.withSinglePic(getContext(), finalImagePath)
                .cacheDir(StoreUtils.cacheImageFile(getContext()))
                .maxPx(1200)
                .maxSize(100)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        RBQLog.i("EasyImgCompress", "onStart");
                    }

                    @Override
                    public void onSuccess(File srcPic) {
                        RBQLog.i("EasyImgCompress", "onSuccess size = "
                                + GBMBKBUtil.getSize(srcPic.length())
                                + " getAbsolutePath= "
                                + srcPic.getAbsolutePath());
                        if (listener != null){
                            info.localPath = srcPic.getAbsolutePath();
                            stickerGroup.data = info;
                            listener.onSuccess(stickerGroup);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        RBQLog.e("EasyImgCompress，onError error = " + error);
                        if (listener != null){
                            // On a compression error the uncompressed file is reported through
                            // onSuccess, so the caller never sees a failure. Both callbacks write
                            // into info and stickerGroup before passing them on.
                            info.localPath = finalImagePath;
                            stickerGroup.data = info;
                            listener.onSuccess(stickerGroup);
                        }

                    }
                })
                .start();

        // Guides and cursors are restored right after the compression is started, without waiting
        // for it. The image is already on disk by then.
        setCursorVisible(true);
        if (isTmpShowRowReferenceLine) {
            setRowReferenceLine(true, false);
        }
        if (isTmpShowColumnReferenceLine) {
            setColumnReferenceLine(true, false);
        }
        if (isTmpShowDividing) {
            setDividing(true, false);
        }
        if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing) {
            invalidate();
        }

    }

    /**
     * The start callback always fires first. After it comes either the error callback with code 0,
     * when there is no text and no stickers, or a succeed callback with the bitmap and its cached
     * path. isAddAlbum has effect only when directionSlip is not 4.
     */
    public void createImage(final StickerGroupView.OnCreateImageListener onCreateImageListener, boolean isAddAlbum) {
        if (onCreateImageListener != null) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    onCreateImageListener.onCreateCreateImageStart();
                }
            });
        }

        if (!isNotNullText().booleanValue() && this.baseStickers.isEmpty()) {
            if (onCreateImageListener != null) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        onCreateImageListener.onCreateCreateImageError(0);
                    }
                });
            }

        } else {
            boolean isHandlingBaseSticker = this.handlingBaseSticker != null;
            if (isHandlingBaseSticker) {
                this.handlingBaseSticker = null;
            }

            boolean isTmpShowRowReferenceLine = false;
            boolean isTmpShowColumnReferenceLine = false;
            boolean isTmpShowDividing = false;
            if (this.isRowReferenceLine()) {
                isTmpShowRowReferenceLine = true;
                this.setRowReferenceLine(false, false);
            }

            if (this.isColumnReferenceLine()) {
                isTmpShowColumnReferenceLine = true;
                this.setColumnReferenceLine(false, false);
            }

            if (this.isDividing()) {
                isTmpShowDividing = true;
                this.setDividing(false, false);
            }

            if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing || isHandlingBaseSticker) {
                this.invalidate();
                if (isHandlingBaseSticker && this.onStickerOperationListener != null) {
                    this.runOnUiThread(() -> {
                        onStickerOperationListener.onStickerUnselected();
                    });
                }
            }
            // The same hide-capture-restore sequence as in createImagePath; the two must be kept
            // in step when changing the capture.
            setCursorVisible(false);
            if (directionSlip == 4) {
                float contentMaxRight = getChildContentMaxRight1();
                float stickerMaxRight = getStickerMaxRight();
                int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

                float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
                float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
                float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
                RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

                if (maxBottom > frame.height() - bottomEdgeDistance){
                    //防止出现超过主控件高度
                    maxBottom = frame.height() - bottomEdgeDistance;
                }

                int a = (int) (maxBottom - topEdgeDistance) / ((int) rowReferenceDistance);//计算一共多少行字符
                RBQLog.i("截图过程  a:" + a);
                int bb = (int) (maxBottom - topEdgeDistance) % ((int) rowReferenceDistance);
                if (bb > dip2px(getContext(), 5f)) {
                    a++;
                }
                a = a <= 0 ? 1 : a;
                a = a > (rowReferenceCount - 1) ? (rowReferenceCount - 1) : a;
                int newHeight = (int) ((((float) a) * rowReferenceDistance) + topEdgeDistance + bottomEdgeDistance);
                RBQLog.i("contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; a:" + a + "; rowReferenceDistance:" + rowReferenceDistance);

                RBQLog.i("截图过程 初步计算和截得的图片 包含上下距离 width:" + newWith + "; height:" + newHeight);
                Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                final Canvas canvas = new Canvas(bitmap);
                draw(canvas);
                if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                    bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                    RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
                }

                int newBitmapWidth = bitmap.getWidth();
                int newBitmapHeight = bitmap.getHeight();

                RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:" + newBitmapWidth + ", 高度 bitmapHeight:" + newBitmapHeight);

                int realHeightx = ((int) rowPixDistance) * a;
                int realWidthx = (int) (((float) realHeightx / newBitmapHeight) * newBitmapWidth);
                Bitmap bitmapx = OpenCVUtils.resizeBitmap(bitmap, realWidthx, realHeightx);
                RBQLog.i("截图过程 进行缩放图片，缩放后 realWidth:" + realWidthx + ", realHeight:" + realHeightx);



                // The scaled bitmap, not the raw capture, is both saved and handed to the
                // listener.
                final String imagePath = StoreUtils.saveImageToCache(getContext(), bitmapx);
                if (onCreateImageListener != null) {
                    final Bitmap finalBitmap = bitmapx;
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            onCreateImageListener.onCreateCreateImageSucceed(finalBitmap, imagePath);
                        }
                    });
                }
            } else {
                float contentMaxRight = getChildContentMaxRight1();
                float stickerMaxRight = getStickerMaxRight();
                int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

                float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
                float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
                float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
                RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

                int newHeight = (int) (maxBottom + bottomEdgeDistance);
                Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                final Canvas canvas = new Canvas(bitmap);
                draw(canvas);

                if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                    bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                    RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
                }

                final String imagePath = StoreUtils.saveImageToCache(getContext(), bitmap);
                // The album copy uses a generated name with a .png suffix in the app's external
                // Pictures directory. It is written in addition to the cache copy.
                if (isAddAlbum) {
                    String name = StoreUtils.return26LetterAndNumber() + ".png";
                    StoreUtils.savePhotoAlbum(bitmap,
                            new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name),
                            getContext());
                }

                if (onCreateImageListener != null) {
                    final Bitmap finalBitmap = bitmap;
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            onCreateImageListener.onCreateCreateImageSucceed(finalBitmap, imagePath);
                        }
                    });
                }
            }

            setCursorVisible(true);
            if (isTmpShowRowReferenceLine) {
                setRowReferenceLine(true, false);
            }

            if (isTmpShowColumnReferenceLine) {
                setColumnReferenceLine(true, false);
            }

            if (isTmpShowDividing) {
                setDividing(true, false);
            }

            if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing) {
                invalidate();
            }

        }
    }


    /**
     * Counts only ImageSticker instances among the stickers; other sticker types are ignored.
     */
    public int getImageStickersCount() {
        List<ImageSticker> imageStickerList = new ArrayList<>();
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker stickerUI = baseStickers.get(i);
            if (stickerUI instanceof ImageSticker) {
                imageStickerList.add(((ImageSticker) (stickerUI)));
            }
        }
        return imageStickerList.size();
    }

    public void setCursorVisible(boolean isVisible) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof EditText) {
                ((EditText) childView).setCursorVisible(isVisible);
            }
        }
    }

    public int getStickerCount() {
        return this.baseStickers.size();
    }

    public boolean isNoneSticker() {
        return this.baseStickers.isEmpty();
    }

    public boolean isLocked() {
        return this.locked;
    }

    public StickerGroupView setLocked(boolean locked) {
        this.locked = locked;
        this.invalidate();
        return this;
    }

    public StickerGroupView setMinClickDelayTime(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
        return this;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelayTime;
    }

    public StickerGroupView setOnStickerOperationListener(StickerGroupView.OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    private StickerGroupView.OnEditTextChangeListener onEditTextChangeListener;

    public interface OnEditTextChangeListener {
        void onTextChange(String text);
    }

    public StickerGroupView setOnEditTextChangeListener(StickerGroupView.OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
        return this;
    }

    public StickerGroupView.OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    /**
     * Returns the internal list itself, so changes by the caller alter this view's stickers.
     */
    public List<BaseSticker> getStickers() {
        return this.baseStickers;
    }

    public BaseSticker getCurrentSticker() {
        return this.handlingBaseSticker;
    }

    public void setCurrentSticker(BaseSticker baseSticker) {
        this.handlingBaseSticker = baseSticker;
        this.invalidate();
    }

    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);
    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);

    /**
     * The given list is copied, so later changes to it by the caller do not reach this view.
     */
    public void setDrawableStickerIcons(List<BitmapStickerIcon> drawable_sticker_icons) {
        this.drawable_sticker_icons.clear();
        this.drawable_sticker_icons.addAll(drawable_sticker_icons);
        this.invalidate();
    }

    public void setTextStickerIcons(List<BitmapStickerIcon> text_sticker_icons) {
        this.text_sticker_icons.clear();
        this.text_sticker_icons.addAll(text_sticker_icons);
        this.invalidate();
    }


    public interface OnCreateImageListener {
        void onCreateCreateImageStart();

        void onCreateCreateImageSucceed(Bitmap bitmap, String imagePath);

        void onCreateCreateImageError(int errorCode);
    }

    public interface OnSaveStickerGroupListener {
        void onSuccess(StickerGroup stickerGroup);
    }

}
