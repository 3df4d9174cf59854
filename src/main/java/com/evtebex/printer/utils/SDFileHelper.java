/*
 * Keeps a local cache of downloaded material images under the base path plus cacheMaterialPath,
 * with one subfolder per material type. savePicture returns a cached file at once, or has Glide
 * download the URL and copies the result into the cache, reporting through OnDownloadListener.
 * clearImageToCache empties the cache tree and getAllDataFileName lists its top-level files. The
 * instance methods read the stored context, so they need the constructor that takes a Context.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtebex.printer.manager.StoreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SDFileHelper {


    /**
     * 缓存路径目录
     */
    public final static String cacheMaterialPath = File.separator + "download" + File.separator + "material";

    private Context context;

    public SDFileHelper(){}
    public SDFileHelper(Context context) {
        this.context = context;
    }

    /**
     * 删除缓存目录下面所有的图片
     */
    public static void clearImageToCache(Context context, String path) {
        // An empty or null path falls back to the root cache folder; recursive calls pass absolute
        // paths, so the fallback only applies at the top level.
        if (TextUtils.isEmpty(path)) {
            path = StoreUtils.getBasePath(context) + cacheMaterialPath;
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            RBQLog.i("文件不存在......");  //检查此目录文件下时候有文件存在，不存在就return
            return;
        }
        File[]files = dir.listFiles(); //获取文件夹下面的文件列表
        // listFiles returns null when the folder can't be read, and the null check then ends the
        // loop without an exception.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Subfolders are emptied recursively but the folders themselves are kept, so the
                // type-folder tree remains after clearing.
                clearImageToCache(context, files[i].getAbsolutePath());
            } else {
                // A failed delete is only logged, and clearing goes on with the next file.
                boolean delete = files[i].delete();
                RBQLog.i("删除缓存的图片:" + files[i].getAbsolutePath() + (delete?"成功":"失败"));
            }
        }
    }

    /**
     * 网络图片保存到本地
     * @param typeName 素材类型
     * @param url  素材图片网址
     */
    public void savePicture(String typeName, String fileName, String url, OnDownloadListener listener) {
        String basePath = StoreUtils.getBasePath(context);
        String path = basePath + cacheMaterialPath;
        String file = path + File.separator + typeName;
        // For example, typeName "frame" and fileName "a.png" give the base path plus
        // /download/material/frame/a.png.
        File appDir = new File(file, fileName);
        //如果已缓存直接返回文件，不用重新下载
        if (appDir.exists()) {
            // On a cache hit the listener runs synchronously, before savePicture returns;
            // downloads report later from Glide's callback.
            listener.onComplete(appDir.getAbsolutePath());
        } else {
            RequestListener<File> listener1 = new RequestListener<File>() {
                //返回请求的图片文件信息
                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        try {
                            File dirFile = new File(path, typeName);
                            if(!dirFile.exists())
                                dirFile.mkdirs();
                            Log.e("onResourceReady", "路径：" + dirFile.getAbsolutePath());
                            //下载下来的文件存入本地文件夹
                            File file = new File(dirFile, fileName);
                            // copy replaces any existing target, since FileOutputStream truncates
                            // it.
                            if (copy(resource, file)) {
                                listener.onComplete(file.getAbsolutePath());
                            } else {
                                Log.e("onResourceReady", "下载失败");
                                listener.onError("error");
                            }
                        } catch (Exception e) {
                            listener.onError("error:" + e.getMessage());
                            Log.e("onResourceReady", "下载失败");
                        }
                    }
                    // Returning false lets Glide finish the request with its normal target
                    // handling.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    Log.e("onLoadFailed", "下载失败");
                    listener.onError("error:" + (e != null ? e.getMessage() : ""));
                    return false;
                }
            };
            // downloadOnly fetches the URL into a File in Glide's own disk cache, preload starts
            // the request without a view, and the listener above receives that file.
            Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .listener(listener1)
                    .preload();
        }
    }

    /**
     * Description: 文件复制
     *
     * @param sources 源文件
     * @param target  目标文件路径
     */
    public static boolean copy(File sources, File target) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sources);
            fileOutputStream = new FileOutputStream(target);
            // The copy streams through a 1024-byte buffer until read returns -1, so the file is
            // never held in memory whole.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            // Returns true only when every chunk was written; any exception, such as a missing
            // source or an unwritable target, falls through to return false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether copying succeeded or not.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @Description: 网络图片下载回调
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onComplete(String path);

        /**
         * 下载失败
         */
        void onError(String msg);
    }

    /**
     * 获取编辑素材路径下所有文件集
     */
    public List<String> getAllDataFileName() {
        // Only regular files directly inside this folder are listed, so images that savePicture
        // stores in type subfolders are left out.
        String path = StoreUtils.getBasePath(context) + File.separator + "download" + File.separator + "material";
        List<String> names = new ArrayList<>();
        File file = new File(path);
        File[] arr = file.listFiles();  //获取文件的基本数组
        // A missing or unreadable folder gives null here, which is returned as an empty list.
        if (arr == null) {
            return names;
        }
        for (int i = 0; i < arr.length; i++) {
            if(arr[i].isFile()) {
                System.out.println("文     件：" + arr[i].getName());
                names.add(arr[i].getName());
            }
        }
        return names;
    }

}
