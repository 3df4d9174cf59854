/*
 * Names fixed files in the app's internal files directory, so every call returns the same two
 * paths; deleteFile removes only plain files.
 */
package com.evtebex.printer.utils;

import android.content.Context;

import java.io.File;

/**
 * Files the camera writes its pictures to (front and back side) and deletion of a file by path.
 */
public class FileUtils {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File getSaveFileIDBack(Context context) {
        return new File(context.getFilesDir(), "pic_back.jpg");
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile is false for folders and missing paths, so those give false without any delete
        // attempt.
        return file.isFile() && file.delete();
    }
}
