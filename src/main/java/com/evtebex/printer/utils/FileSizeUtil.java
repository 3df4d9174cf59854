/*
 * Sums file lengths recursively through sizeOf, and getAutoFileOrFilesSize formats the total on a
 * 1024 base with a US decimal point.
 */
package com.evtebex.printer.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of files and folders as text.
 */
public class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * The size of a file, or of everything in a folder, in B, KB, MB or GB, e.g. "12.50KB".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = sizeOf(new File(filePath));
        // Below 1024 bytes the count is printed whole, e.g. 512 gives "512B"; from 1024 on it has
        // two decimals, e.g. 12800 gives "12.50KB".
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a path that does not exist, so this is the
        // leaf case; length() gives 0 for a missing file.
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += sizeOf(child);
        return total;
    }
}
