/*
 * Connects the Activity Result API to TakePickerActivity: createIntent builds an explicit intent
 * that ignores its String input, and parseResult turns the activity's reply into the string stored
 * under the "imageName" extra, or null.
 */
package com.evtebex.printer.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mx.norvaNo.Utils.RBQLog;

public class TakePickerResultContract extends ActivityResultContract<String, String> {

    /**
     * 创建要调用的Intent
     *
     * @param context 上下文
     * @param input   输入参数 <I>类型
     * @return 返回一个Intent，用于启动ActivityResultLauncher
     */
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String input) {
        Intent intent = new Intent();
        // The input string is never added to the intent, so the launched activity receives no
        // extras.
        intent.setClass(context, TakePickerActivity.class);
        return intent;
    }

    /**
     * 解析结果，并返回输出对象
     *
     * @param resultCode 通常为 Activity.RESULT_OK 或 Activity.RESULT_CANCELED
     * @param result     intent能携带就携带，不能携带则为空
     * @return 返回解析后的输出
     */
    @Override
    public String parseResult(int resultCode, @Nullable Intent result) {

        if (resultCode == Activity.RESULT_OK) {
            RBQLog.i("确认拍照图片");
            // An OK result without a data intent returns null, just like a cancel, so callers
            // cannot tell the two apart.
            if (result == null){
                return null;
            }else {
                return result.getStringExtra("imageName");
            }
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            RBQLog.i("取消拍照");
            return null;
        }
        // Any other result code, such as RESULT_FIRST_USER (1), also yields null without logging.
        return null;
    }

}
