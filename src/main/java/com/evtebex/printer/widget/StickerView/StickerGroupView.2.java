package com.evtebex.printer.widget.StickerView;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.widget.FrameLayout;
import com.mx.norvaNo.Utils.RBQLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc: 画布
 */
public class StickerGroupView extends FrameLayout {
    private int row;// 图纸行
    private int column;// 图纸列

    private float scale =  1; //当前打印机dpi 根据dip转换为 像素大小

    private float pageWith = 100;
    private int directionSlip = 4; // 滑动方向 0、竖向滚动  1、横向滚动 2、整体移动 //3、自由移动   4、图纸整体移动
    public void setDirectionSlip(int directionSlip) {
        this.directionSlip = directionSlip;
        invalidate();
    }
    private boolean showIcons = false;//是否显示删除图标
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }
    private OnStickerOperationListener onStickerOperationListener;


    private float rowSpacing = 10;///不用
    private float columnSpacing  = 10;//不用
    private int borderColor = Color.RED;
    private int borderAlpha = 128;
    private float borderStrokeWidth  = 1;

    //行列虚线配置
    private boolean showTextBorder = false;//不用
    private int textBorderColor = Color.BLACK;//不用
    private int textBorderAlpha = 128;//不用
    private float textBorderStrokeWidth = 1;//不用


    private boolean rowReferenceLine  = false; // 是否需要参考虚线
    private float rowReferenceDistance = 16*11.5f;/////行间距/////
    private int rowReferenceColor = Color.BLACK; // 参考线颜色
    private int rowReferenceAlpha = 128;         // 参考线透明度
    private float rowReferenceStrokeWidth = 1;   // 参考线宽度
    private int rowReferenceCount  = 2; // 参考虚线数量(行）

    private boolean columnReferenceLine = false;
    private float columnReferenceDistance = 16*11.5f;
    private int columnReferenceColor  = Color.BLACK;// 不用
    private float columnReferenceStrokeWidth = 1;// 不用
    private int columnReferenceAlpha = 128;//不用
    private int  columnReferenceCount = 1; // 参考虚线数量(列）

    private boolean dividing = false; // 是否需要分割线
    private int dividingRuleColor = Color.BLACK;// 分割线颜色
    private float dividingRuleTextSize = 12; // 分割尺寸大小
    private int dividingRuleTextColor = Color.BLACK;// 分割文字颜色

    private final List<BaseSticker> baseStickers = new ArrayList<>();
    private final Paint rowReferenceLinePaint = new Paint(); // 行参考线
    private final Paint columnReferenceLinePaint = new Paint(); // 列参考线
    private final Paint dividingRulePaint = new Paint(); // 虚线
    private final Paint dividingRuleNumPaint = new Paint(); // 虚线
    public void setDividingRuleTextSize(float dividingRuleTextSize) {
        this.dividingRuleTextSize = dividingRuleTextSize;
       invalidate();
    }




    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        invalidate();
    }

    public void setColumnSpacing(float columnSpacing) {
        this.columnSpacing = columnSpacing;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderAlpha(int borderAlpha) {
        this.borderAlpha = borderAlpha;
        invalidate();
    }

    public void setBorderStrokeWidth(float borderStrokeWidth) {
        this.borderStrokeWidth = borderStrokeWidth;
        invalidate();
    }

    public void setShowTextBorder(boolean showTextBorder) {
        this.showTextBorder = showTextBorder;
        invalidate();
    }

    public void setTextBorderColor(int textBorderColor) {
        this.textBorderColor = textBorderColor;
        invalidate();
    }

    public void setTextBorderAlpha(int textBorderAlpha) {
        this.textBorderAlpha = textBorderAlpha;
        invalidate();
    }

    public void setTextBorderStrokeWidth(float textBorderStrokeWidth) {
        this.textBorderStrokeWidth = textBorderStrokeWidth;
        invalidate();
    }
    public void setRowReferenceLine(boolean rowReferenceLine) {
        this.rowReferenceLine = rowReferenceLine;
        invalidate();
    }

    public void setRowReferenceLine(boolean rowReferenceLine,boolean isInvalidate) {
        this.rowReferenceLine = rowReferenceLine;
        if(!isInvalidate)return;
        invalidate();
    }

    public void setRowReferenceDistance(int rowReferenceDistance) {
        this.rowReferenceDistance = rowReferenceDistance;
        invalidate();
    }

    public void setRowReferenceColor(int rowReferenceColor) {
        this.rowReferenceColor = rowReferenceColor;
        invalidate();
    }

    public void setRowReferenceAlpha(int rowReferenceAlpha) {
        this.rowReferenceAlpha = rowReferenceAlpha;
        invalidate();
    }

    public void setRowReferenceStrokeWidth(float rowReferenceStrokeWidth) {
        this.rowReferenceStrokeWidth = rowReferenceStrokeWidth;
        invalidate();
    }
    public void setRowReferenceCount(int rowReferenceCount) {
        // Counts of 1 or less and unchanged values are ignored. row is always kept as count minus
        // 1, and both listeners are notified through runOnUiThread.
        if(this.rowReferenceCount == rowReferenceCount)return;
        if(rowReferenceCount <= 1)return;
        this.rowReferenceCount = rowReferenceCount;
        this.row=rowReferenceCount-1;
        invalidate();
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowChange(row));
        }
    }
    /**
     * The count never drops below 2, which keeps row at least 1.
     */
    public void minusRowReferenceCount(boolean autoChangeRowReferenceCountByTextContent) {
        if(this.rowReferenceCount > 2){
            this.rowReferenceCount--;
            this.row=rowReferenceCount-1;
            this.autoChangeRowReferenceCountByTextContent=autoChangeRowReferenceCountByTextContent;
            invalidate();
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
            }
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowChange(row));
            }
        }
    }
    /**
     * There is no upper bound. Each call adds one row and records whether the count may later
     * follow the text content.
     */
    public void plusRowReferenceCount(boolean autoChangeRowReferenceCountByTextContent) {
            this.rowReferenceCount++;
            this.row=rowReferenceCount-1;
            this.autoChangeRowReferenceCountByTextContent=autoChangeRowReferenceCountByTextContent;
            invalidate();
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
            }
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowChange(row));
            }
    }

    public void setColumnReferenceLine(boolean columnReferenceLine,boolean isInvalidate) {
        this.columnReferenceLine = columnReferenceLine;
        if(!isInvalidate)return;
        invalidate();
    }

    public void setColumnReferenceDistance(int columnReferenceDistance) {
        this.columnReferenceDistance = columnReferenceDistance;
        invalidate();
    }

    public void setColumnReferenceColor(int columnReferenceColor) {
        this.columnReferenceColor = columnReferenceColor;
        invalidate();
    }

    public void setColumnReferenceStrokeWidth(float columnReferenceStrokeWidth) {
        this.columnReferenceStrokeWidth = columnReferenceStrokeWidth;
        invalidate();
    }

    public void setColumnReferenceAlpha(int columnReferenceAlpha) {
        this.columnReferenceAlpha = columnReferenceAlpha;
        invalidate();
    }
    public void setColumnReferenceCount(int columnReferenceCount) {
        if(this.columnReferenceCount == columnReferenceCount)return;
        if(columnReferenceCount <=1)return;
        this.columnReferenceCount = columnReferenceCount;
        this.column=columnReferenceCount-1;
        invalidate();
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnLineCountChange(columnReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnChange(column));
        }

    }

    public int getRow() {
        return row;
    }
    public void setRow(int row) {
        // 只有当行数真正变化时才更新
        if (this.row == row || row <= 0) return;
        this.row = row;

        // 更新参考线数量（row+1）
        this.rowReferenceCount = row + 1;
        invalidate();
        // 通知监听器行数变化
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowChange(this.row));
        }
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        // 只有当列数真正变化时才更新
        if (this.column == column || column < 0) return;
        this.column = column;

        // 更新参考线数量（column+1）
        this.columnReferenceCount = column + 1;
        invalidate();
        // 通知监听器列数变化
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnLineCountChange(columnReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnChange(this.column));
        }
    }

    public boolean isDividing() {
        return dividing;
    }

    public void setDividing(boolean dividing) {
        this.dividing = dividing;
        invalidate();
    }

    public void setDividing(boolean dividing,boolean isInvalidate) {
        this.dividing = dividing;
        if(!isInvalidate)return;
        invalidate();
    }

    /**交换图层*/
    public void swapLayers(int i,int j){
        // Both indices must be below the size. Negative indices are not checked and would throw in
        // Collections.swap.
        if(baseStickers.size()>i&&baseStickers.size()>j){
            Collections.swap(baseStickers,i,j);
            invalidate();
        }
    }
    /**移到顶层*/
    public void moveTop(BaseSticker sticker){
        if(sticker == null)return;
        // Removing first makes the sticker appear once even if it was already in the list. A
        // sticker not yet in the list is added.
        baseStickers.remove(sticker);
        baseStickers.add(baseStickers.size(),sticker);
        invalidate();
    }
    /**移到底层*/
    public void moveBottom(BaseSticker sticker){
        if(sticker == null)return;
        baseStickers.remove(sticker);
        baseStickers.add(0,sticker);
        invalidate();
    }

    /**发送到指定图层*/
    public void sendToLayer(int fromIndex,int toIndex){
        // The target index is checked against the size before removal, so moving to the last index
        // works because the list shrinks and then grows back.
        if(baseStickers.size()>fromIndex&&baseStickers.size()>toIndex){
            BaseSticker sticker = baseStickers.get(fromIndex);
            baseStickers.remove(fromIndex);
            baseStickers.add(toIndex,sticker);
            invalidate();
        }
    }





    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(directionSlip == 0){
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            int stickerContentMaxBottom = (int) getStickerMaxBottom();
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Vertical scrolling keeps the parent width. The height covers the lowest child or
            // sticker plus both vertical margins, and is never less than the parent height.
            int requestedHeight = Math.max((int) (Math.max(childContentMaxBottom, stickerContentMaxBottom) + topEdgeDistance + bottomEdgeDistance), parentHeight);
            frame.set(0, 0, parentWidth, requestedHeight);
        }else if(directionSlip==1){
            int childContentMaxRight = (int) getChildContentMaxRight();
            int stickerContentMaxRight = (int) getStickerMaxRight();

            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Horizontal scrolling is the mirror case: the width follows the content and the
            // height stays with the parent.
            int requestedWidth = Math.max((int) (Math.max(childContentMaxRight, stickerContentMaxRight) + leftEdgeDistance + rightEdgeDistance), parentWidth);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            frame.set(0, 0, requestedWidth, parentHeight);
        }else if(directionSlip==4){
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            int stickerContentMaxBottom = (int) getStickerMaxBottom();
            // In the whole-page mode the width comes from the row distance, not from the parent:
            // distance/23*10 per unit of pageWith plus the left margin, times scale. With the
            // defaults that is 184/23*10*100 = 8000, plus the margin.
            float requestedWidth = (rowReferenceDistance/23*10*pageWith+leftEdgeDistance)*scale; // 宽度为页面宽度 + 左边距
            float requestedHeight = MeasureSpec.getSize(heightMeasureSpec);
            if(row>0){
                // Once row is positive, the height is row bands of rowReferenceDistance plus both
                // vertical margins, times scale. For example, 2 rows at 184 with zero margins and
                // scale 1 give 368. With row 0 the parent height is kept.
                requestedHeight = (rowReferenceDistance*row+topEdgeDistance+bottomEdgeDistance)*scale;// 高度为参考线*行数+上边距+下边距（降级为参考线范围内剪裁）
            }

            // oldFrame is compared with the scaled requested size, but it is later set from frame,
            // which holds the previous measure. The listener gets the old size and the new size
            // divided back by scale.
            if(oldFrame.width()!=requestedWidth){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorWidthChanged(oldFrame.width(), (int) (requestedWidth/scale)));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            if(oldFrame.height()!=requestedHeight){
                if (onStickerOperationListener != null) {
                    // The lambda needs an effectively final copy of requestedHeight, which is
                    // reassigned above.
                    float newHeight = requestedHeight;
                    runOnUiThread(()->onStickerOperationListener.onInteriorHeightChanged(oldFrame.height(), (int) (newHeight/scale)));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            // The frame is truncated to int after the change checks. Those checks compare against
            // the float value, so a fractional size differs on every pass.
            frame.set(0, 0, (int) requestedWidth, (int) requestedHeight);
        } else{
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            // 获取子视图最大边界
            int childContentMaxRight = (int) getChildContentMaxRight();
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            // 获取贴纸最大边界
            int stickerRight = (int) getStickerMaxRight();
            int stickerBottom = (int) getStickerMaxBottom();

            // 计算出内容区域大小
            int requestedWidth = Math.max(Math.max(childContentMaxRight, stickerRight) + (int) rightEdgeDistance, parentWidth);
            int requestedHeight = Math.max(Math.max(childContentMaxBottom, stickerBottom) + (int) bottomEdgeDistance, parentHeight);

            if(oldFrame.width()!=requestedWidth){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorWidthChanged(oldFrame.width(), requestedWidth));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            if(oldFrame.height()!=requestedHeight){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorHeightChanged(oldFrame.height(), requestedHeight));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }

            frame.set(0, 0, requestedWidth, requestedHeight);
        }
    }

    private final Rect oldFrame = new Rect();
    private final Rect frame = new Rect();

    /**
     * 设置贴纸组scale与dip一致，内容大小按成比例滚动
     * @param scale  比例
     */
    public void setContentScale(float scale) {
        // This only changes the matrix handed out by getContentMatrix. The canvas scale in
        // dispatchDraw uses the separate scale field.
        contentMatrix.setScale(scale, scale);
        invalidate();
    }

    /**
     * 贴图与记录对应的matrix
     */
    private final Matrix contentMatrix = new Matrix();



    /**
     * 记录上、右、下、左与边界距离
     */
    protected float leftEdgeDistance = 0;
    protected float topEdgeDistance = 0;
    protected float rightEdgeDistance =0;
    protected float bottomEdgeDistance   = 0;

    public Matrix getContentMatrix() {
        return contentMatrix;
    }
    /**
     * 是否根据文本内容自动改变行数
     */
    private boolean autoChangeRowReferenceCountByTextContent =true;
    public boolean isAutoChangeRowReferenceCountByTextContent() {
        return autoChangeRowReferenceCountByTextContent;
    }

    public void setAutoChangeRowReferenceCountByTextContent(boolean autoChangeRowReferenceCountByTextContent) {
        this.autoChangeRowReferenceCountByTextContent = autoChangeRowReferenceCountByTextContent;
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Everything drawn after this line, children, stickers, reference lines and rulers, is in
        // unscaled units. This is why the scroll offsets below are divided by scale.
        canvas.scale(scale, scale);

        super.dispatchDraw(canvas);
        // requestLayout runs on every draw, so onMeasure re-reads the sticker bounds each frame
        // and can fire the interior-size callbacks from inside drawing.
        requestLayout();
        // This order puts stickers above the child views and the guide lines and rulers above the
        // stickers.
        drawStickers(canvas); // 绘制贴纸
        drawReferenceLine(canvas);
        drawDividingRule(canvas);
    }
    private void drawRightBorder(Canvas canvas){
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.BLUE);
    }

    /**绘制参考线*/
    private void drawReferenceLine(Canvas canvas){
        if(directionSlip==4){ //整体移动
             if(rowReferenceLine){ // 绘制行参考线
                 // 获取视图的滚动偏移量（按 scale 换算）
                 float scrollX = (getScrollX()/scale);

                 // 获取屏幕实际宽度
                 int fixedWidth = getResources().getDisplayMetrics().widthPixels;

                 // 计算参考线范围
                 float screenWidth = canvas.getClipBounds().width();

                 // Lines are drawn only at inner indices 1..count-2, so a count of 2 or less draws
                 // no row lines. The first and last positions are left as the page edges.
                 for (int i = 1; i < rowReferenceCount-1&&rowReferenceCount>2; i++) {
                     // Despite its name, lineX is the y coordinate of a horizontal line: the top
                     // margin plus i row distances.
                     float lineX = topEdgeDistance + (rowReferenceDistance * i);
                     Path path = new Path();
                     path.moveTo(leftEdgeDistance, lineX);
                     // 从屏幕内容左边界开始，绘制到屏幕右边界（加上滚动偏移）
                     path.lineTo(scrollX + screenWidth, lineX);
                     rowReferenceLinePaint.setColor(rowReferenceColor);
                     canvas.drawPath(path, rowReferenceLinePaint);

                     ///左边虚线，长度等于页边距
                     rowReferenceLinePaint.setColor(Color.RED);
                     Path pathLeft = new Path();
                     // The short red mark spans from a quarter of the left margin to the full
                     // margin, moved with scrollX so it stays pinned to the visible left side.
                     pathLeft.moveTo(leftEdgeDistance / 4f + scrollX, lineX); // 从参考线的左边界开始
                     pathLeft.lineTo(leftEdgeDistance + scrollX, lineX); // 绘制到参考线的左边边界
                     canvas.drawPath(pathLeft, rowReferenceLinePaint);

                 }
             }
             if(columnReferenceLine){ // 绘制列参考线
                 for (int i = 0; i < columnReferenceCount; i++) {
                     // This is a guard for a negative count. It returns from the whole method, not
                     // just the loop.
                     if(rowReferenceCount-1<0)return;
                     float lineX = leftEdgeDistance + columnReferenceDistance * i;
                     // Column lines run from the top margin down to the last row line.
                     float lineY = topEdgeDistance + rowReferenceDistance * (rowReferenceCount-1);
                     Path path = new Path();
                     path.moveTo(lineX, topEdgeDistance);
                     path.lineTo(lineX, lineY);
                     canvas.drawPath(path, columnReferenceLinePaint);
                 }
             }
         }
    }

    private void drawDividingRule(Canvas canvas){
        if(dividing){
            int leftStart = (int) (leftEdgeDistance);
            // 获取视图的滚动偏移量
            int scrollX = (int) (getScrollX()/scale);
            int scrollY = (int)(getScrollY()/scale);
            int fixedWidth = getResources().getDisplayMetrics().widthPixels;
            float screenWidth = canvas.getClipBounds().width();
            // 计算刻度线的最大范围
            float max = scrollX+screenWidth;
            // miniRuleStep is the reference distance divided by 23 and truncated to an int. With
            // the default 16*11.5 = 184 it is 8, so rulerStep is 40 and bigRuleStep is 80. A
            // distance below 23 makes it 0, and then both ruler loops never advance and the modulo
            // tests divide by zero.
            int miniRuleStep = (int) (rowReferenceDistance/23);
            int rulerStep =  miniRuleStep*5; // 刻度间距  mini值(原尺寸为实时尺寸1/23)
            int bigRuleStep =  miniRuleStep*10; // 刻度间距  mini值(原尺寸为实时尺寸1/23)
            // 从左边距开始绘制横向刻度线，直到最大范围
            for (int i = leftStart; i <= max; i = i + miniRuleStep) {
                int hdegging = (i - leftStart);
                RBQLog.i("drawDividingRule",hdegging+",max:"+max+",scrollX:"+scrollX+",screenWidth:"+screenWidth);
                // 绘制mini刻度线
                if(hdegging%miniRuleStep==0&&hdegging%rulerStep !=0&& hdegging%bigRuleStep !=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/4*3, i, scrollY+topEdgeDistance, dividingRulePaint);
                }

                // 绘制刻度线
                if(hdegging%rulerStep==0&&hdegging%bigRuleStep!=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/2, i, scrollY+topEdgeDistance, dividingRulePaint);
                }

                // 绘制长刻度线和刻度值
                if (hdegging%bigRuleStep == 0) {
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/4, i, scrollY+topEdgeDistance, dividingRulePaint);
                    // 绘制刻度值
                    String text = String.valueOf(hdegging/bigRuleStep); // 刻度值以厘米为单位
                    dividingRuleNumPaint.setColor(dividingRuleTextColor);
                    canvas.drawText(text, i+10, scrollY+topEdgeDistance / 2, dividingRuleNumPaint); // 放在刻度线的下方
                    // The unit text is drawn only next to the zero label.
                    if(hdegging==0){
                        dividingRuleNumPaint.setColor(dividingRuleColor);
                        canvas.drawText("cm", i+35, scrollY+topEdgeDistance / 2, dividingRuleNumPaint); // 放在刻度线的下方
                    }
                }
            }
            int startValue = (int) topEdgeDistance;

            // 从上边距开始，直到可见高度-下边距+scrollY
            for (int i = startValue; i <=  canvas.getClipBounds().height()-bottomEdgeDistance+scrollY ; i = i  + miniRuleStep) {
                int hdegging = (i - startValue);
                // 绘制mini刻度线
                if(hdegging%miniRuleStep==0&&hdegging%rulerStep !=0&& hdegging%bigRuleStep !=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance/2, i, dividingRulePaint);
                }
                // 绘制刻度线
                if(hdegging%rulerStep==0&&hdegging%bigRuleStep!=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance/4*3, i, dividingRulePaint);
                }

                // 绘制长刻度线和刻度值
                if(hdegging%bigRuleStep==0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance, i, dividingRulePaint);
                    // 绘制刻度值
                    String text = String.valueOf(hdegging/bigRuleStep); // 刻度值以厘米为单位
                    dividingRuleNumPaint.setColor(dividingRuleTextColor);
                    // Rotating about the text anchor turns the label sideways. The matching rotate
                    // afterwards restores the canvas for the following ticks.
                    canvas.rotate(90, scrollX+leftEdgeDistance / 2, i+10);
                    canvas.drawText(text, scrollX+leftEdgeDistance / 2, i+10, dividingRuleNumPaint); // 放在刻度线的左侧
                    canvas.rotate(-90, scrollX+leftEdgeDistance / 2, i+10);
                }
            }

        }
    }

}
