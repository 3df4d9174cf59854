// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: a picture view whose picture
// is placed by a matrix (scale, rotation, mirror, shift), loaded from a Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mImageInputUri;
    protected Uri mImageOutputUri;
    private int mMaxBitmapSize;
    private final float[] mMatrixValues = new float[9];

    public TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /**
     * Pictures larger than this on a side are decoded subsampled by a power of two; 0 or less means the
     * screen's diagonal.
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    private int getMaxBitmapSize() {
        if (mMaxBitmapSize > 0) {
            return mMaxBitmapSize;
        }
        // Screen diagonal only; uCrop also caps this by the canvas and GL texture limits.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2));
    }

    /**
     * Reads the picture at imageUri; a crop is written to outputUri.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        mImageInputUri = imageUri;
        mImageOutputUri = outputUri;
        // Decodes on the calling thread, ignores EXIF orientation and rethrows a failure; uCrop
        // loads in a background task, turns the picture by its EXIF data and reports failure only
        // through the listener.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(imageUri, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Cannot read the picture " + imageUri);
            }
            int max = getMaxBitmapSize();
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > max || options.outHeight / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(imageUri, options);
            if (bitmap == null) {
                throw new IOException("Cannot read the picture " + imageUri);
            }
            setImageBitmap(bitmap);
        } catch (Exception e) {
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Shows the picture; it is placed anew once the view has its size.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        onBitmapChanged();
    }

    protected void onBitmapChanged() {
    }

    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2) + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    /**
     * The rotation in degrees, read from where the picture's y axis points, so a mirrored picture still reads the
     * angle it was turned by.
     */
    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) Math.toDegrees(Math.atan2(-mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_Y]));
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    protected void setMatrix(Matrix matrix) {
        mCurrentImageMatrix.set(matrix);
        setImageMatrix(mCurrentImageMatrix);
    }
}
