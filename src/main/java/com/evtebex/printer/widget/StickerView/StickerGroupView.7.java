package com.evtebex.printer.widget.StickerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.evtebex.printer.R;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.TextAttribute;
import com.evtebex.printer.widget.TextEditTextView;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.RowImage;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerGroupView extends FrameLayout{

    private BaseSticker handlingBaseSticker;
    private OnStickerOperationListener onStickerOperationListener;
    public TextEditTextView plainTextInput;

    private final List<BaseSticker> baseStickers = new ArrayList<>();
    //用于撤销的栈
    private final List<BaseSticker> stickersRemember = new ArrayList<>(); //记住的贴图。 添加的时候就会入栈
    private final List<BaseSticker> stickersRedo = new ArrayList<>();//重做的贴图
    private final Rect frame = new Rect();

    private final float[] bounds = new float[8];

    /**
     * 相对于真实内容而言，与最外层容器的缩放比例
     */
    private float scale = 1;
    //添加贴图时的排列方向
    private int directionSlip = 4;
    private float rowSpacing = 10;
    private float columnSpacing = 10;
    private float rowReferenceDistance = 184;
    //每行图片的像素高度
    private float rowPixDistance = 552;
    private int rowReferenceCount = 2;
    /**
     * 贴图左边距离纸张边缘的空隙
     */
    protected float leftEdgeDistance = 0;

    /**
     * 贴图顶边距离纸张边缘的空隙
     */
    protected float topEdgeDistance = 0;

    /**
     * 贴图右边距离纸张边缘的空隙
     */
    protected float rightEdgeDistance = 0;
    /**
     * 贴图底边距离纸张边缘的空隙
     */
    protected float bottomEdgeDistance = 0;

    protected void setStyleEditText(TextSticker sticker) {
        if (sticker == null) return;
        TextAttribute attribute = TextAttribute.TEXT_EDIT_ATTRIBUTE;
        boolean italic = sticker.isItalic();
        boolean bold = sticker.isBold();
        boolean underline = sticker.isUnderline();
        plainTextInput.getPaint().setAntiAlias(true);
        plainTextInput.getPaint().setUnderlineText(underline);
        CustomTypeface customTypeface = sticker.getCustomTypeface();
        attribute.setCustomTypeface(customTypeface);
        Typeface typeface = customTypeface.getTypeface();
        RBQLog.i("当前设置的字体为:" + customTypeface.getTitle());
        // The bold and italic flags map onto the four Typeface styles applied to the base font.
        if (!bold && !italic) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if (bold && !italic) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (!bold) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        }
        Layout.Alignment alignment = sticker.getAlignment();
        // Any alignment other than these three leaves the gravity unchanged.
        switch (alignment) {
            case ALIGN_NORMAL:
                plainTextInput.setGravity(Gravity.START);
                break;
            case ALIGN_OPPOSITE:
                plainTextInput.setGravity(Gravity.END);
                break;
            case ALIGN_CENTER:
                plainTextInput.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }
    }

    /**
     * Undo takes the most recent entry and toggles it: a visible sticker is removed, a hidden one
     * is restored and selected. The entry moves to the redo stack.
     */
    public void undo() {
        if (stickersRemember.size() > 0) {
            BaseSticker sticker = stickersRemember.get(stickersRemember.size() - 1);
            stickersRedo.add(sticker);
            stickersRemember.remove(sticker);
            if (baseStickers.contains(sticker)) {
                // The selection is cleared so it never points at a sticker that is no longer in
                // the list.
                if (handlingBaseSticker == sticker) handlingBaseSticker = null;
                baseStickers.remove(sticker);
            } else {
                baseStickers.add(sticker);
                handlingBaseSticker = sticker;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelected(sticker);
                }
            }
            invalidate();
        }
    }

    /**
     * Redo mirrors undo. The same toggle is applied and the entry goes back onto the remember
     * stack.
     */
    public void redo() {
        if (stickersRedo.size() > 0) {
            BaseSticker sticker = stickersRedo.get(stickersRedo.size() - 1);
            stickersRemember.add(sticker);
            stickersRedo.remove(sticker);
            if (baseStickers.contains(sticker)) {
                if (handlingBaseSticker == sticker) handlingBaseSticker = null;
                baseStickers.remove(sticker);
            } else {
                baseStickers.add(sticker);
                handlingBaseSticker = sticker;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelected(sticker);
                }
            }
            invalidate();
        }
    }

    /**
     * The position must be set before the sticker is added, because placement scans the existing
     * stickers and skips the new one.
     */
    protected void addStickerImmediately(BaseSticker baseSticker) {
        setStickerPosition(baseSticker);
        baseStickers.add(baseSticker);
        stickersRemember.add(baseSticker);
        handlingBaseSticker = baseSticker;
        invalidate();
        if (onStickerOperationListener != null) {
            //延迟滚动到新添加的贴图位置
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int x = (int) ((baseSticker.getCenterX() - baseSticker.getWidth() / 2
                            - getResources().getDimension(R.dimen.dimen_35dp)) * scale);
                    int y = (int) ((baseSticker.getCenterY() - baseSticker.getHeight() / 2
                            - getResources().getDimension(R.dimen.dimen_25dp)) * scale);
                    smoothScrollTo(x, y);
                    RBQLog.i("smoothScrollTo", "x = " + x + ",y=" + y + ",centerX=" + baseSticker.getCenterX()
                            + ",stickerWidth=" + baseSticker.getWidth() + ",centerY=" + baseSticker.getCenterY()
                            + ",getHeight=" + baseSticker.getHeight());
                }
            }, 500L);
            // The added callback is sent only when a listener exists. The scroll also runs only in
            // that case.
            runOnUiThread(() -> onStickerOperationListener.onStickerAdded(baseSticker));
        }
    }

    protected void setStickerPosition(BaseSticker addBaseSticker) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float stickerWidth = addBaseSticker.getWidth();
        float stickerHeight = addBaseSticker.getHeight();
        float currentX =  getScrollX() / scale;
        float currentY =  getScrollY() / scale;
        float contentMaxWidth = width - leftEdgeDistance - rightEdgeDistance;//整个内容区域的宽度
        float contentMaxHeight = height -topEdgeDistance -bottomEdgeDistance;//整个内容区域的高度
        float contentSurplusWidth = contentMaxWidth - stickerWidth;//剩余宽度
        float contentSurplusHeight = contentMaxHeight - stickerHeight;
        // The free space is clamped at zero so a sticker wider or taller than the content area is
        // placed at the margin and not at a negative offset.
        contentSurplusWidth = contentSurplusWidth < 0?0: contentSurplusWidth;
        contentSurplusHeight = contentSurplusHeight < 0? 0: contentSurplusHeight;

        float contentMaxBottom = getChildContentMaxBottom();//元素原有布局中内容边距离最外层的距离
        float stickersMaxBottom = getStickerMaxBottom();//贴图底边的最大值
        float contentMaxRight = getChildContentMaxRight();//原先内容边界的宽度
        float stickersMaxRight = getStickerMaxRight();//贴图右边距离边界的宽度
        float maxContentBottom = Math.max(contentMaxBottom, stickersMaxBottom);
        float maxContentRight = Math.max(contentMaxRight, stickersMaxRight);
        float left = 0,top = 0,right = 0,bottom = 0;
        //添加贴图初始化位置

        switch (directionSlip){
            //横向居中，纵向排在已有内容的下方
            case 0:
                left = leftEdgeDistance + contentSurplusWidth / 2;
                top = maxContentBottom + rowSpacing;
                // With no content below the top margin, the first sticker sits at the margin and
                // not one row spacing below it.
                if(maxContentBottom <= topEdgeDistance) top = topEdgeDistance;

                right = left + stickerWidth;
                bottom = top + stickerHeight;
                break;
            //纵向居中，横向排在已有内容的右侧
            case 1:
            case 5:
                top = contentSurplusHeight/2 + topEdgeDistance;
                left = maxContentRight + columnSpacing;

                RBQLog.i( "scrollX:"+ currentX  +"; scrollY:"+ currentY +"; width:"+ width + "; height:"+height);
                // This is the same empty-content rule as above, applied on the horizontal axis.
                if(maxContentRight <= leftEdgeDistance){
                    left = leftEdgeDistance;
                }

                right = left + stickerWidth;
                bottom = top + stickerHeight;
                break;
            //按行参考线排列
            case 4:
                // The vertical scroll is snapped to the nearest reference row. Example: a scroll
                // of 100 with a spacing of 184 gives row 0 with a remainder of 100. Since 100 is
                // more than 92, the row becomes 1.
                int moveY = (int) (currentY / rowReferenceDistance);
                int margin = (int) (currentY % rowReferenceDistance);
                if(margin != 0){
                    if(margin> rowReferenceDistance/2) moveY ++;
                }
                RBQLog.i( "scrollX:"+ currentX  +"; scrollY:"+ currentY +"; width:"+ width + "; height:"+height + ";第:"+ moveY+"个" );
                top = topEdgeDistance + moveY * rowReferenceDistance;
                // This provisional left edge is used only by the overlap test below and is
                // replaced afterwards.
                left = leftEdgeDistance + rowReferenceDistance * (moveY + 1);

                List<BaseSticker> stickers = new ArrayList<>();
                for (int i = 0; i < baseStickers.size(); i++) {
                    BaseSticker stickerView = baseStickers.get(i);
                    if (stickerView == addBaseSticker) continue;
                    float[] point = getStickerPoints(stickerView);
                    // Only the four y coordinates are sorted. The names given to the sorted values
                    // do not match their positions; the test that follows uses them as they stand.
                    float[] x = sort(new float[]{point[1], point[3], point[5], point[7]});
                    float minLeft = x[0],minTop = x[1],maxRight = x[2],minBottom = x[3];
                    //贴图当前的位置不在操作方向的贴图
                    if ((maxRight <= top && minBottom <= top) || (minLeft >= left && minTop >= left)) continue;
                    stickers.add(stickerView);
                }
                top += 0;

                //在所有平级的贴图中，找到最右侧的贴图
                float maxRightSticker = getStickerMaxRight(stickers);
                //增加间距
                left = maxRightSticker + (stickers.size() >0?columnSpacing:0);

                // With no neighbouring stickers and no right edge found, the sticker starts at the
                // left margin.
                left = left == 0 ? leftEdgeDistance:left;

                //检测贴图是否需要换行
                //内容部分高度大于子视图计算加的高度
                if(contentMaxBottom > top){
                    float dis = contentMaxBottom - top ;
                    // 判断此贴图能不能在换一行的情况下不占两行
                    if((rowReferenceDistance - dis) > addBaseSticker.getHeight() && maxRightSticker > left){
                        //做换行处理
                        top += dis;
                    }else {
                        //按照原方案不换行
                        left = Math.max(maxRightSticker,contentMaxRight) + columnSpacing;
                        // When nothing lies right of the left margin, the sticker goes to the
                        // margin without column spacing.
                        left = Math.max(maxRightSticker,contentMaxRight) == leftEdgeDistance ? leftEdgeDistance:left;
                    }
                }


                right = left + stickerWidth;
                bottom = top + stickerHeight;

                break;
            default:

                break;
        }

        RBQLog.i("[ setStickerPosition ] " + "left: " + left + ", top:" + top+ ", right:" + right + ", bottom:" + bottom);
        // Both the drawing matrix and the text matrix are shifted so that the graphic and its text
        // stay in step.
        addBaseSticker.getMatrix().postTranslate(left, top);
        addBaseSticker.getTextMatrix().postTranslate(left, top);

        //中心点坐标
        float cx = left + addBaseSticker.getCurrentWidth()*0.5f ;
        float cy = top + addBaseSticker.getCurrentHeight()*0.5f ;

        RBQLog.e("cx,cy="+cx+","+cy+",left,top="+left+","+top+",w,h="+addBaseSticker.getCurrentWidth()+","+addBaseSticker.getCurrentHeight());
        addBaseSticker.setCenterX(cx);
        addBaseSticker.setCenterY(cy);
    }

    /**
     * 将数组按升序排序
     */
    public float[] sort(float[] nums){
        //每次遍历之后取得剩余部分最小元素在数组中的索引
        for (int i = 0; i < nums.length; i++) {
            int minIndex = i;
            //如果每次找到某个元素比arr[minIndex]要小，需要重新记录min值
            for (int j = i + 1; j < nums.length; j++) {
                if (nums[j] < nums[minIndex]) {
                    minIndex = j;
                }
            }
            //通过以上遍历，我们拿到了本次遍历下最小元素在数组中的索引，
            // 这时让arr[i] 和arr[minIndex]做交换，就把当前最小元素放到了前面
            if(nums[i] > nums[minIndex]){
                float temp = nums[i];
                nums[i] = nums[minIndex];
                nums[minIndex] = temp;
            }
        }
        return nums;
    }

    // To obtain the graphic area
    public float[] getStickerPoints(BaseSticker sticker) {
        float[] points = new float[8];
        getStickerPoints(sticker, points);
        return points;
    }

    /**
     * A null sticker yields all zeros. The shared bounds buffer makes this method unsafe to call
     * from more than one thread.
     */
    public void getStickerPoints(BaseSticker sticker, float[] dst) {
        if (sticker == null) {
            Arrays.fill(dst, 0);
            return;
        }
        sticker.getBoundPoints(bounds);
        sticker.getMappedPoints(dst, bounds);
    }

    /**
     * The view counts as empty only when there is no text and no sticker.
     */
    public Boolean isEmpty(){
        if(!isNotNullText() && baseStickers.isEmpty()) return true;
        return false;
    }

    public void createMultiRowImage(OnCreateMultiRowImageListener onCreateMultiRowImageListener,boolean autoSvaePhoto) {
        //在主页显示
        if (onCreateMultiRowImageListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCreateMultiRowImageListener.onCreateMultiRowImageStart();
                }
            });
        }
        // With no text and no stickers, only the error callback follows the start callback, with
        // code 0.
        if(!isNotNullText() && baseStickers.isEmpty()){
            if (onCreateMultiRowImageListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateMultiRowImageListener.onCreateMultiRowImageError(0);
                    }
                });
            }
            return;
        }

        // The selection is dropped here so the selection frame is not drawn into the bitmap.
        // Listeners are told only if something was actually selected.
        boolean isOperated = handlingBaseSticker != null;
        if (isOperated) handlingBaseSticker = null;

        boolean rowReferenceLine = isRowReferenceLine();
        boolean columnReferenceLine = isColumnReferenceLine();
        boolean dividing = isDividing();

        //取消参考线
        if (rowReferenceLine) setRowReferenceLine(false, false);
        if (columnReferenceLine) setColumnReferenceLine(false, false);
        if (dividing) setDividing(false, false);

        if (rowReferenceLine || columnReferenceLine || dividing || isOperated) {
            //强制重绘，确保生成bitmap的时候，参考线隐藏。
            invalidate();
            // 取消选中所操作的贴图
            if (isOperated && onStickerOperationListener != null) {
                runOnUiThread(() -> {
                    onStickerOperationListener.onStickerUnselected();
                });
            }
        }
        //隐藏光标 - 字符串
        setCursorVisible(false);
        if(directionSlip == 4){
            //得到每行参考值
            float rowReferenceDistance = getRowReferenceDistance() * scale;
            //右边距
            float rightSpacing = rightEdgeDistance * scale;
            float topEdgeDis = topEdgeDistance * scale;
            float leftEdgeDis = leftEdgeDistance * scale;
            float bottomEdgeDis = bottomEdgeDistance * scale;
            //画完整个容器后，整个图片的宽度,和高度
            float contentMaxRight = Math.max(getChildContentMaxRight1(), getStickerMaxRight());
            // The width is capped at the frame width in unscaled units. The right margin is added
            // before scaling, so the crop can take it off again.
            int bitmapWidth = (int) (((contentMaxRight > frame.width()/scale ? frame.width()/scale : contentMaxRight) + rightEdgeDistance) * scale);
            //取原有内容以及贴图的最大高度
            float contentMaxBottom = getChildContentMaxBottom();
            float stickerMaxBottom = getStickerMaxBottom();
            float contentAndStickerMax = Math.max(contentMaxBottom, stickerMaxBottom);
            RBQLog.i("截图过程 ---> contentMaxBottom:"+contentMaxBottom+"; stickerMaxBottom:"+ stickerMaxBottom
                    +"; topEdgeDistance:"+topEdgeDis +"; rowReferenceDistance:"+rowReferenceDistance );
            // The content bottom is clamped so the capture never reaches past the frame's bottom
            // margin.
            contentAndStickerMax = contentAndStickerMax > frame.height() / scale - bottomEdgeDistance ? frame.height() / scale - bottomEdgeDistance: contentAndStickerMax;
            // Rows are counted from the top margin in unscaled units. Example: a bottom of 420
            // with a top margin of 20 and a spacing of 184 gives 400 / 184 = 2 rows with 32 left
            // over.
            int a = (int) (contentAndStickerMax - topEdgeDistance) / ((int) this.rowReferenceDistance);             //去掉顶部空白区域的高度
            RBQLog.i("截图过程  a:" + a);
            int b = (int) (contentAndStickerMax - topEdgeDistance) % ((int) this.rowReferenceDistance);
            // A remainder above 5dp counts as one more partial row, so a sliver under 5dp does not
            // add an empty strip.
            a = b > dip2px(getContext(), 5) ? a + 1 : a;

            a = a <= 0 ? 1 : a;
            // The row count is clamped to at least 1 and at most rowReferenceCount - 1. With the
            // default count of 2, the output is always a single row.
            a = a > rowReferenceCount - 1 ? rowReferenceCount - 1 : a;
            // The bitmap height is in scaled pixels. It covers the chosen rows plus both vertical
            // margins, which the crop below removes again.
            int bitmapHeight = (int) ((a * rowReferenceDistance) + topEdgeDis + bottomEdgeDis);

            RBQLog.i("contentMaxBottom:"+contentMaxBottom+"; stickerMaxBottom:"+ stickerMaxBottom
                    +"; a:"+a +"; rowReferenceDistance:"+rowReferenceDistance );
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            //最外层容器截屏
            bitmap.eraseColor(Color.WHITE);
            // The view is drawn after the reference lines are turned off and the selection is
            // cleared, so neither shows up in the exported image.
            draw(new Canvas(bitmap));

            //裁剪掉边距
            if (topEdgeDis != 0 || bottomEdgeDis != 0 || leftEdgeDis != 0 || rightSpacing != 0) {
                //右侧多裁剪掉一个像素
                int right = (int) (bitmapWidth - rightSpacing - 1);
                // This keeps the crop rectangle at least one pixel wide when the right margin
                // would cross the left margin.
                right = right< leftEdgeDis ?(int) leftEdgeDis +1 : right;
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDis, (int) topEdgeDis, right, (int) (bitmapHeight - bottomEdgeDis)));
                RBQLog.i("截图过程 裁剪出来的图片的尺寸 宽:"+bitmap.getWidth() +"; 高:"+bitmap.getHeight());
            }
            int bitmapWidth1 = bitmap.getWidth()  ;
            RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:"+bitmapWidth1 +", 高度 bitmapHeight:"+ bitmap.getHeight());

            //将整张图片预存到缓存中去
            String bitmapFilePath =  StoreUtils.saveImageToCache(getContext(), bitmap);

            //按行切分图片
            ArrayList<RowImage> imagePaths = new ArrayList<>();
            for (int i = 0; i < a; i++) {
                //预存图片
                Bitmap rowPixImage = OpenCVUtils.crop(bitmap, new Rect(0, (int) this.rowPixDistance * i, bitmapWidth1, (int) this.rowPixDistance * (i + 1))); //横向的线性
                RBQLog.i("截图过程 第"+i +"行的图片的宽:"+ rowPixImage.getWidth() + "; 高:" + rowPixImage.getHeight());
                // 将行的图片 添加到行图片文件栈
                String rowBitmap =  StoreUtils.saveImageToCache(getContext(), rowPixImage);
                imagePaths.add(new RowImage(rowBitmap));
            }
            MultiRowImage multiRowImage = new MultiRowImage(imagePaths, bitmapFilePath);
            if(autoSvaePhoto){
                String bitmapName =  StoreUtils.return26LetterAndNumber() +".png";
                File destFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),bitmapName);
                StoreUtils.savePhotoAlbum(bitmap,destFile,getContext());
            }

            if (onCreateMultiRowImageListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateMultiRowImageListener.onCreateMultiRowImageSucceed(multiRowImage);
                    }
                });
            }

        }
        // Cursor and reference lines are restored on every path past the empty check, including
        // when directionSlip is not 4 and no image is made.
        setCursorVisible(true);   //显示光标
        //还原参考线
        if (rowReferenceLine) setRowReferenceLine(true, false);
        if (columnReferenceLine) setColumnReferenceLine(true, false);
        if (dividing) setDividing(true, false);
        if (rowReferenceLine || columnReferenceLine || dividing) invalidate();    //重绘
    }

    public interface OnCreateMultiRowImageListener {

        void onCreateMultiRowImageStart();

        void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage);

        void onCreateMultiRowImageError(int errCode);
    }
    public void createMultiRowImage(OnCreateMultiRowImageListener onCreateMultiRowImageListener) {
        createMultiRowImage(onCreateMultiRowImageListener, false);
    }
}
