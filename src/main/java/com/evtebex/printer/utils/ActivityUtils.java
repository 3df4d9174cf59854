/*
 * Answers whether an activity or the whole app is in the foreground by asking the system
 * ActivityManager. The static methods check the top task's top activity by class name or scan
 * running processes for one named after the package; the instance methods fetch the top task and
 * then test its package and class. Since Android 5.0, getRunningTasks only reports the caller's
 * own tasks, so the task-based checks see this app's activities only.
 */
package com.evtebex.printer.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.mx.norvaNo.Utils.RBQLog;

import java.util.List;

/**
 * <pre>
 *     desc   : 当前界面工具类
 * </pre>
 */
public class ActivityUtils {

    /**
     * Uses the runtime class of the activity passed in, so a subclass is matched by its own name.
     */
    public static boolean isForeground(Activity context) {
        return isForeground(context, context.getClass().getName());
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Activity context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and its top activity is compared with the
        // expected class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (cpn == null) return false;
            return className.equals(cpn.getClassName());
        }
        return false;
    }

    /**
     * 这种方法可以判断应用程序是否处于后台。
     * 以最后一个匹配包名的进程为准。
     */
    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Stays "empty" and the result stays true when no process carries the package name, so an
        // unmatched app counts as background.
        String eventV = "empty";
        boolean entity = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                eventV = appProcess.processName;
                // The condition groups as BACKGROUND or (not FOREGROUND and not VISIBLE), so the
                // process counts as in front only when its importance is FOREGROUND or VISIBLE.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                        || appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    // When several processes share the package name, the last one visited decides
                    // the result.
                    entity = true;
                } else {
                    entity = false;
                }
            }
        }
        if (entity){
            RBQLog.d("后台:" + eventV);
        }else {
            RBQLog.d("前台+" + eventV);
        }
        return entity;
    }

    /**
     * 获取栈顶的task。
     */
    public ActivityManager.RunningTaskInfo getTopTask(Context context){
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task; a null or empty answer gives null, which isTopActivity then treats as
        // false.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks==null||runningTasks.isEmpty()){
            return null;
        }else {
            return runningTasks.get(0);
        }
    }

    /**
     * 某个界面是否在前台
     */
    public boolean isTopActivity(ActivityManager.RunningTaskInfo task,String packageName,String className){
        boolean isTopActivity = false;
        if (task==null){
            return false;
        }else {
            ComponentName topActivity = task.topActivity;
            if (topActivity==null){
                return false;
            }else {
                // Both the package and the class name must match the top activity for the result
                // to be true.
                if (topActivity.getPackageName().equals(packageName)&&topActivity.getClassName().equals(className)){
                    isTopActivity =true;
                }
            }
        }
        return isTopActivity;
    }


}
