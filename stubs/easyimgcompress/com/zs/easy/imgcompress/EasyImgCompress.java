/*
 * Stand-in for EasyImgCompress (com.zs.easy.imgcompress), which the Maven registry does not serve.
 * Compresses one picture on a worker thread: scales it so its longer side is at most maxPx, then
 * writes it as JPEG into cacheDir, lowering the quality until the file is at most maxSize KB (or the
 * quality reaches 10). Callbacks run on the main thread.
 */
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EasyImgCompress {

    private static final String TAG = "EasyImgCompress";

    private EasyImgCompress() {
    }

    public static SinglePicBuilder withSinglePic(Context context, String picPath) {
        return new SinglePicBuilder(context, picPath);
    }

    public static class SinglePicBuilder {
        private final Context context;
        private final String picPath;
        private String cacheDir;
        private int maxPx = 1200;
        private int maxSize = 200;
        private boolean enableLog;
        private OnCompressSinglePicListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        SinglePicBuilder(Context context, String picPath) {
            this.context = context;
            this.picPath = picPath;
        }

        public SinglePicBuilder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /** Longest side in pixels. */
        public SinglePicBuilder maxPx(int maxPx) {
            this.maxPx = maxPx;
            return this;
        }

        /** Target file size in KB. */
        public SinglePicBuilder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public SinglePicBuilder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public SinglePicBuilder setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    File out = compress();
                    post(() -> listener.onSuccess(out));
                } catch (IOException e) {
                    post(() -> listener.onError(e.getMessage()));
                }
            }).start();
        }

        private File compress() throws IOException {
            Bitmap src = BitmapFactory.decodeFile(picPath);
            if (src == null) {
                throw new IOException("cannot read picture: " + picPath);
            }
            int longer = Math.max(src.getWidth(), src.getHeight());
            Bitmap bitmap = src;
            if (longer > maxPx) {
                float ratio = (float) maxPx / longer;
                bitmap = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * ratio)),
                        Math.max(1, Math.round(src.getHeight() * ratio)), true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > maxSize * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File dir = new File(cacheDir != null ? cacheDir : context.getCacheDir().getAbsolutePath());
            dir.mkdirs();
            String name = new File(picPath).getName();
            int dot = name.lastIndexOf('.');
            File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_compressed.jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bytes.writeTo(stream);
            }
            if (enableLog) {
                Log.i(TAG, "compressed " + picPath + " to " + out + ": " + bitmap.getWidth() + "x" + bitmap.getHeight()
                        + ", quality " + quality + ", " + out.length() + " bytes");
            }
            return out;
        }

        private void post(Runnable runnable) {
            if (listener != null) {
                mainHandler.post(runnable);
            }
        }
    }
}
