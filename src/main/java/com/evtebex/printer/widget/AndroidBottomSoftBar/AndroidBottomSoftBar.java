/*
 * Keeps an observed view's bottom padding equal to the gap between the display's real height and
 * its usable height. assistActivity builds an instance that is reached only through a global
 * layout listener on the view. On each layout pass the listener re-reads the display height. Only
 * when that height differs from the last value seen does it reapply the padding from
 * getHasVirtualKey and request a new layout.
 */
package com.evtebex.printer.widget.AndroidBottomSoftBar;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidBottomSoftBar {
    private View mViewObserved;
    //避免重复回调不必要的计算
    private int usableHeightPrevious;
    //mViewObserved的布局参数
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBottomSoftBar(View viewObserved, Activity activity) {
        this.mViewObserved = viewObserved;

        //获取目标View的ViewTreeObserver对象,来监听View
        ViewTreeObserver viewTreeObserver = mViewObserved.getViewTreeObserver();
        // The anonymous listener holds this instance, so the instance stays alive as long as the
        // view's tree observer does, even though assistActivity discards the reference.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                resetLayoutByUsableHeight(activity);
            }
        });
        //获取布局参数
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    public static void assistActivity(View content, Activity activity) {
        new AndroidBottomSoftBar(content, activity);
    }

    private void resetLayoutByUsableHeight(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        //屏幕宽度
        int width = dm.widthPixels;
        //应用可见高度
        int usableHeightNow = dm.heightPixels;
        //高度变化时重新设置底部内边距
        if (usableHeightNow != usableHeightPrevious) {
            // This also overwrites left, top and right padding with 0. Example: a real height of
            // 2340 and a usable height of 2208 give a bottom padding of 132.
            mViewObserved.setPadding(0, 0, 0, getHasVirtualKey(activity));

            // requestLayout triggers another global layout, and the height check above stops that
            // pass from redoing the work.
            mViewObserved.requestLayout();
            //保存当前应用可见高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 返回屏幕真实高度（包含虚拟按键）与可用显示高度之差
     */
    public static int getHasVirtualKey(Activity activity) {
        // Display.getRealMetrics is called by reflection; if the lookup or the call throws, the
        // stack trace is printed and the real height stays 0.
        int dpi = 0;
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi - activity.getWindowManager().getDefaultDisplay().getHeight();
    }

}
