/*
 * Shows a QR or barcode image as a sticker that keeps its aspect ratio at a chosen width. The
 * constructor and setDrawable derive height and imageZoomScale from the drawable's intrinsic size,
 * then rebuild realBounds from them. draw paints the drawable into realBounds under the sticker
 * matrix and records the four transformed corners that getCurrentAngle, getWidthPos and
 * getHeightPos read, so those getters need a draw first. The sticker also holds the encoded text,
 * barcode format and image path, and copy takes text and placement from another sticker with a
 * downward shift.
 */
package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.DensityUtils;
import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.Utils.RBQLog;

public class QRCodeSticker extends BaseSticker {
    /**
     * Ratio of shown width to the drawable's intrinsic width; it stays 1 when the two match.
     */
    float imageZoomScale = 1F;
    private int height,width;
    private Drawable drawable;
    private Rect realBounds;

    private String imagePath;
    private String text;
    private BarcodeFormat barcodeFormat;
    /**
     * Transformed corners, in order top-left, top-right, bottom-left and bottom-right, rewritten
     * on each draw.
     */
    private Point location1,location2,location3,location4;
    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }
    private  int widthPos;
    private  int heightPos;
    /**
     * On-screen length of the top edge, matrix scale included.
     */
    public  int getWidthPos() {
        widthPos =(int)distance(location1,location2);
        return widthPos;
    }

    public  int getHeightPos() {

        heightPos =(int)distance(location1,location3);
        return heightPos;
    }

    /**
     * Distance between two int corners; (0,0) to (6,8) gives 10.
     */
    private float distance(Point startPoint, Point endPoint){
        int dx=startPoint.x-endPoint.x;
        int dy=startPoint.y-endPoint.y;
        float distance=(float)Math.sqrt(Math.abs(dx*dx+dy*dy));
        return distance;
    }
    @Override
    public float getCurrentAngle() {
        return calculateRotation(location1.x, location1.y, location2.x, location2.y)+180;

    }
    /**
     * 计算图片旋转的角度
     */
    private float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;

    /**
     * 反正切函数 atan2
     * 返回弧度值，范围在-pi到pi之间，再转换为角度
     */
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }
    /**
     * Width wins and height follows the drawable's ratio: a 200x100 drawable asked for width 300
     * becomes 300x150 with imageZoomScale 1.5. If the width already matches, both sides stay
     * intrinsic and the scale stays 1.
     */
    public QRCodeSticker(String imageName, Drawable drawable, String filePath, String text, BarcodeFormat barcodeFormat, int width) {
        super(imageName);
        this.text = text;
        this.barcodeFormat = barcodeFormat;
        this.drawable = drawable;
        this.imagePath = filePath;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        this.width = drawableWidth;
        this.height = drawableHeight;
        if (drawableWidth != width) {
            this.width = width;
            this.height = (int) (drawableHeight * ((float) width / (float) drawableWidth));
            imageZoomScale = ((float) width / (float) drawableWidth);
        }
        RBQLog.i("width:" + this.width + "; height:" + this.height);
        realBounds = new Rect(0, 0, this.width, this.height);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public QRCodeSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth != drawableHeight) {
            if (drawableWidth != this.width) {
                this.height = (int) (drawableHeight * ((float) this.width / (float) drawableWidth));
                imageZoomScale = ((float) this.width / (float) drawableWidth);
            } else {
                this.height = drawableHeight;
                imageZoomScale = 1F;
            }
        } else {
            this.width = drawable.getIntrinsicWidth();
            this.height = drawable.getIntrinsicHeight();
        }

        RBQLog.i("width:" + this.width + "; height:" + this.height);
        realBounds = new Rect(0, 0, this.width, this.height);
        return this;
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap. It uses RGB_565 when the
     * drawable reports itself opaque and ARGB_8888 otherwise so transparency survives. It also
     * changes the drawable's bounds.
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config local_config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap temp_bitmap = Bitmap.createBitmap(w, h, local_config);
        Canvas local_canvas = new Canvas(temp_bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(local_canvas);
        return temp_bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        float[] pointXY1=new float[9];//左上角
         location1=new Point();
         location2=new Point();
         location3=new Point();
         location4=new Point();
        getMatrix().getValues(pointXY1);//矩阵是3*3的，pointXY1里面的值是整个矩阵的值

        // Entries 2 and 5 are the matrix translation, which is where local (0,0) lands.
        int positionx1=(int)pointXY1[2];//位移分量 x 值
        int positiony1=(int)pointXY1[5];//位移分量 y 值
        location1.x=positionx1;
        location1.y=positiony1;
        Log.i("获取View在屏幕上的绝对位置","location1 = "+location1);
        // Affine map of local (width, 0): x = m0*w + m2 and y = m3*w + m5; scale 2, translate
        // (10,20) and width 100 give (210,20).
        int positionx2=(int)(pointXY1[0]*width + pointXY1[1]*0 + pointXY1[2]);
        int positiony2=(int)(pointXY1[3]*width + pointXY1[4]*0 + pointXY1[5]);
        location2.x=positionx2;
        location2.y=positiony2;
        Log.i("获取View在屏幕上的绝对位置2","location2 = "+location2);

        int positionx3=(int)(pointXY1[0]*0 + pointXY1[1]*height + pointXY1[2]);
        int positiony3=(int)(pointXY1[3]*0 + pointXY1[4]*height + pointXY1[5]);
        location3.x=positionx3;
        location3.y=positiony3;
        Log.i("获取View在屏幕上的绝对位置3","location3 = "+location3);

        int positionx4=(int)(pointXY1[0]*width + pointXY1[1]*height + pointXY1[2]);
        int positiony4=(int)(pointXY1[3]*width + pointXY1[4]*height + pointXY1[5]);
        location4.x=positionx4;
        location4.y=positiony4;
        Log.i("获取View在屏幕上的绝对位置4","location4 = "+location4);

        // Draws in local coordinates under the concatenated matrix; save and restore keep that
        // matrix off later canvas drawing.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();

    }

    /**
     * 复制另一个贴纸的文本和矩阵，并向下偏移
     *
     * @param sticker QRCodeSticker
     */
    public void copy(QRCodeSticker sticker, Context context) {
        setText(sticker.getText());
        setMatrix(sticker.getMatrix());

        int screenWidth = DensityUtils.screenWidth(context);
        int textReferenceSizePx = (int) context.getResources().getDimension(R.dimen.textReferenceSize);
        getMatrix().postTranslate(0, textReferenceSizePx / 2);
    }

    @Override
    public QRCodeSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public float getWidthF() {
        return getWidth();
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // drawable is null afterwards, so draw and setAlpha must not run again.
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public int getMinWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

}
