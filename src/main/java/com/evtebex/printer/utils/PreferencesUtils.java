/*
 * Static wrapper over one private SharedPreferences file named by sp_name, with the preferences
 * object and a single shared Editor cached in static fields on first use. Put methods write
 * through that editor and commit, so the value is on disk before they return; get methods read the
 * cached preferences directly. The Context only matters on the call that fills the cache, and
 * later calls ignore it.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    /**
     * Changing this name points every call at a different file, so previously stored values are no
     * longer seen.
     */
    public static final String sp_name = "appInfo";

    /**
     * Filled lazily by the first call that needs it, then kept for the life of the process.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * One editor serves every put method, so anything put on it is sent with the next commit from
     * any caller.
     */
    public static SharedPreferences.Editor editor;

    /**
     * 获取sp
     */
    public static SharedPreferences getPreferences(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 获取editor
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        if (null == editor) {
            if (null == sharedPreferences) {
                sharedPreferences = getPreferences(context);
            }
            // Built from the cached preferences so edits land in the same file the getters read.
            editor = sharedPreferences.edit();
        }
        return editor;
    }

    /**
     * 写入int数据
     */
    public static void putInt(Context context, String key, int value) {
        if (null == editor) {
            editor = getEditor(context);
        }
        editor.putInt(key, value);
        // commit() writes synchronously on the calling thread, so repeated puts on the UI thread
        // block it each time.
        editor.commit();
    }

    /**
     * 写入String数据
     */
    public static void putString(Context context, String key, String value) {
        if (null == editor) {
            editor = getEditor(context);
        }
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 写入boolean数据
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (null == editor) {
            editor = getEditor(context);
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 写入long数据
     */
    public static void putLong(Context context, String key, long value) {
        if (null == editor) {
            editor = getEditor(context);
        }
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 写入float数据
     */
    public static void putFloat(Context context, String key, float value) {
        if (null == editor) {
            editor = getEditor(context);
        }
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 获取int数据
     */
    public static int getInt(Context context, String key, int defValue) {
        if (null == sharedPreferences) {
            sharedPreferences = getPreferences(context);
        }
        // A missing key yields defValue; a key stored under a different type makes the getter
        // throw ClassCastException.
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * 获取String数据
     */
    public static String getString(Context context, String key, String defValue) {
        if (null == sharedPreferences) {
            sharedPreferences = getPreferences(context);
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 获取boolean数据
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (null == sharedPreferences) {
            sharedPreferences = getPreferences(context);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * 获取long数据
     */
    public static Long getLong(Context context, String key, int defValue) {
        if (null == sharedPreferences) {
            sharedPreferences = getPreferences(context);
        }
        // The int default is widened to long, and the result is boxed to Long.
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * 获取float数据
     */
    public static Float getFloat(Context context, String key, float defValue) {
        if (null == sharedPreferences) {
            sharedPreferences = getPreferences(context);
        }
        return sharedPreferences.getFloat(key, defValue);
    }

    public static String getSpName() {
        // Lets other code open the same preferences file by name.
        return sp_name;
    }
}
