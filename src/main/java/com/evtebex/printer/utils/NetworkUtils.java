/*
 * Checks connectivity in two ways: by asking ConnectivityManager about the active network, and by
 * a repeating reachability probe. ping() starts or restarts the probe loop on a main-looper
 * Handler. Each run reschedules itself 10 seconds later, then starts a new thread that runs one
 * system ping and writes the result to the static isPingOk flag that callers read. isLinkAvailable
 * separately checks a string's URL-like shape with a regex.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.mx.norvaNo.Utils.RBQLog;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 网络工具类
 *
 */
public class NetworkUtils {

    /**
     * Bound to the main looper, so the probe runnable is scheduled and re-posted on the UI thread;
     * only the blocking ping runs elsewhere.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last probe result, written from worker threads; it starts true, so callers read reachable
     * until the first probe finishes.
     */
    public static boolean isPingOk = true;
    private static final Runnable checkNetWork = new Runnable() {
        @Override
        public void run() {
            // 每10秒检测一次是否能上网
            handler.postDelayed(this, 10000);
            // A fresh thread each tick keeps exec and waitFor off the main looper; threads can
            // overlap if one ping outlasts 10 seconds.
            new Thread(new Runnable() {
                Runtime runtime = Runtime.getRuntime();
                @Override
                public void run() {
                    Process process = null;
                    try {
                        RBQLog.i("检查当前是否可以上网"+Thread.currentThread().getName());
                        process = runtime.exec("ping -c 1 -W 100 " + "www.baidu.com");
                        // Exit code 0 means a reply arrived; any other code, or a failure to start
                        // or wait on the process, marks the network unreachable.
                        if (process.waitFor() == 0) {
                            isPingOk = true;
                            RBQLog.i("检查当前是否可以上网"+isPingOk);
                        } else {
                            isPingOk = false;
                            RBQLog.i("检查当前是否可以上网"+isPingOk);
                        }
                    } catch (IOException e) {
                        isPingOk = false;
                        RBQLog.i("检查当前是否可以上网"+isPingOk);
                    } catch (InterruptedException e) {
                        isPingOk = false;
                        RBQLog.i("检查当前是否可以上网"+isPingOk);
                    }
                }
            }).start();
        }
    };

    /**
     * 判断手机是否具备上网功能
     */
    public static boolean isNetWorkAvailable(Context context) {
        // 获取连接管理器
        ConnectivityManager manger = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // 获取网络信息
        if (manger != null) {
            NetworkInfo info = manger.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when no network is active, which falls through to
            // false.
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前网络是否为WIFI
     */
    public static boolean isWifiAvailable(Context context) {
        // 获取连接管理器
        ConnectivityManager manger = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // 获取连接网络类型
        if (manger != null) {
            NetworkInfo infoWifi = manger.getActiveNetworkInfo();
            // Only the active network's type is checked, so Wi-Fi that is connected but not active
            // gives false.
            if ((infoWifi != null) && (infoWifi.getType() == ConnectivityManager.TYPE_WIFI)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否可用//返回true ，就可以调用接口了
     */
    public static boolean isCanUse(Context context) {
        return true;
    }

    public static boolean isLinkAvailable(String link) {
        String regex = "^(http://|https://)?((?:[A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(link).matches();
    }

    public static void ping() {
        // Removing before posting keeps a single probe loop however often ping() is called.
        handler.removeCallbacks(checkNetWork);
        handler.post(checkNetWork);
    }

}
