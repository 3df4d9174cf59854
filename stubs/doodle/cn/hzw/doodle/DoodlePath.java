// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// A drawn mark in picture pixels: a free-hand path or a line, arrow, circle (centred on the start) or rectangle.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

class DoodlePath implements IDoodleItem {

    private final IDoodlePen mPen;
    private final IDoodleShape mShape;
    private final IDoodleColor mColor;
    private final float mSize;
    private final Bitmap mPicture;
    private final Path mPath = new Path();
    private final float mStartX, mStartY;
    private float mEndX, mEndY;

    DoodlePath(DoodleView doodle, float x, float y) {
        mPen = doodle.getPen();
        mShape = doodle.getShape();
        mColor = doodle.getColor().copy();
        mSize = doodle.getSize();
        mPicture = doodle.getBitmap();
        mPath.moveTo(x, y);
        mStartX = mEndX = x;
        mStartY = mEndY = y;
    }

    void lineTo(float x, float y) {
        mPath.quadTo(mEndX, mEndY, (x + mEndX) / 2, (y + mEndY) / 2);
        mEndX = x;
        mEndY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(mSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(mShape == DoodleShape.FILL_CIRCLE || mShape == DoodleShape.FILL_RECT ? Paint.Style.FILL : Paint.Style.STROKE);
        if (mPen == DoodlePen.ERASER) {
            paint.setShader(new BitmapShader(mPicture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            mColor.config(paint);
        }
        if (mShape == DoodleShape.HAND_WRITE) {
            Path path = new Path(mPath);
            path.lineTo(mEndX, mEndY);
            canvas.drawPath(path, paint);
        } else if (mShape == DoodleShape.LINE) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, paint);
        } else if (mShape == DoodleShape.ARROW) {
            double angle = Math.atan2(mEndY - mStartY, mEndX - mStartX);
            float head = Math.max(mSize * 3, 12);
            float baseX = (float) (mEndX - head * Math.cos(angle));
            float baseY = (float) (mEndY - head * Math.sin(angle));
            canvas.drawLine(mStartX, mStartY, baseX, baseY, paint);
            Path arrow = new Path();
            arrow.moveTo(mEndX, mEndY);
            arrow.lineTo((float) (mEndX - head * Math.cos(angle - Math.PI / 6)), (float) (mEndY - head * Math.sin(angle - Math.PI / 6)));
            arrow.lineTo((float) (mEndX - head * Math.cos(angle + Math.PI / 6)), (float) (mEndY - head * Math.sin(angle + Math.PI / 6)));
            arrow.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, paint);
        } else if (mShape == DoodleShape.HOLLOW_CIRCLE || mShape == DoodleShape.FILL_CIRCLE) {
            canvas.drawCircle(mStartX, mStartY, (float) Math.hypot(mEndX - mStartX, mEndY - mStartY), paint);
        } else {
            canvas.drawRect(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY), Math.max(mStartX, mEndX), Math.max(mStartY, mEndY), paint);
        }
    }
}
