/*
 * Application subclass that sets up app-wide services at startup and keeps process-wide state: a
 * static self reference returned by share(), the current UserInfo, a c_id value and a static stack
 * of activities. onCreate stores the instance, installs the crash screen, router and connection
 * manager, and requests the OCR token. It starts crash reporting only if the agreement flag is
 * set, then loads fonts and images on a background thread. Activities are pushed with addActivity
 * and finished through the kill methods or exit, and a bound RBQAppService is tracked by two flags
 * that the service methods and connection callbacks update.
 */
package com.evtebex.printer.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.ui.picture.ImageOperations;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Utils.RBQLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Stack;

public class RBQAppManager extends Application {

    public static final String TAG = "RBQAppManager";
    /**
     * Set in onCreate; share() returns null before that.
     */
    private static RBQAppManager This;
    private UserInfo userInfo;

    /**
     * Stays -1 until setCId is called.
     */
    private long c_id = -1;

    public long getC_id() {
        return c_id;
    }

    public UserInfo getUserInfo() {
        // With no user set, a placeholder with id 0 is created once and kept.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setId(0L);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Also stores the user as JSON under the "userInfo" preference key.
        PreferencesUtils.putString(this, "userInfo", GsonUtil.GsonString(userInfo));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that share() and the background loader below can use the instance.
        This = this;

        Log.i(TAG, "onCreate: 应用创建");
        //自定义界面，请看CustomActivityOnCrash具体使用说明
        CustomActivityOnCrash.install(this);
        ARouter.init(this); // 尽可能早，推进初始化

        ConnectManager.share().init(this);

        initAccessToken();

        // Crash reporting starts only once the user has agreed; the key matches
        // ParameterUtils.agreeAgreement and defaults to false.
        boolean isAgree = PreferencesUtils.getBoolean(this, "AgreeAgreement", false);
        if (isAgree) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        // Typeface and image loading run off the main thread, so they may still be running when
        // the first activity starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CustomTypefaces.Instance().loadTypeface();
                ImageOperations.share().load(This);
                ImageOperations.share().imageThumbnailInit(This);
            }
        }).start();
    }

    private void initAccessToken() {
        // On success the token is read but not kept here; failures are only printed.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    public boolean getEnableFileOpt() {
        return true;
    }


    /**
     * Forwards both callbacks to the protected methods below, which subclasses can override.
     */
    protected final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RBQAppManager.this.onServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            RBQAppManager.this.onServiceDisconnected(name);
        }

    };

    protected boolean serviceStarted;
    protected boolean serviceConnected;

    public void startAppService(Class<? extends RBQAppService> clazz) {
        // Binds only when neither flag is set; serviceStarted is set before bindService, so a
        // second call made before the connection arrives does not bind again.
        if (!serviceStarted && !serviceConnected) {
            serviceStarted = true;
            bindService(new Intent(this, clazz), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopAppService() {
        if (!serviceStarted)
            return;
        serviceStarted = false;

        // Unbinds only once connected; if the connection never arrived, only serviceStarted is
        // cleared.
        if (serviceConnected) {
            unbindService(mServiceConnection);
        }
    }

    protected void onServiceConnected(ComponentName name, IBinder service) {
        RBQLog.i("service connected --> " + name.getShortClassName());
        // Lets startAppService and stopAppService know that a binding is live.
        serviceConnected = true;
    }

    protected void onServiceDisconnected(ComponentName name) {
        RBQLog.i("service disconnected --> " + name.getShortClassName());
        serviceConnected = false;
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
        ARouter.getInstance().destroy();
        ConnectManager.share().release();
        // Both flags are also cleared afterwards, because stopAppService leaves serviceConnected
        // as it was.
        stopAppService();
        serviceStarted = false;
        serviceConnected = false;
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory");
        super.onTrimMemory(level);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }


    public static RBQAppManager share() {
        return This;
    }

    /// <summary>
    /// 保存所有的Activity
    /// </summary>
    public static Stack<Activity> mActivityStack = new Stack<Activity>();

    /**
     * @return 返回全局activity管理栈
     */
    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    /**
     * 添加一个activity到管理里
     */
    public void addActivity(Activity activity) {
        // The newest activity ends up on top, which getTopActivity and killTopActivity rely on.
        mActivityStack.push(activity);
    }

    /**
     * 关闭传来的activity
     */
    public void killActivity(Activity activity) {
        // The activity is removed from the stack before it is finished; an activity not on the
        // stack is still finished.
        mActivityStack.remove(activity);
        activity.finish();
    }

    /**
     * 关闭传来的activity
     */
    public void killActivity(Class<?> clazz) {
        // iterate over a copy, killActivity removes from the stack
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(clazz)) {
                killActivity(activity);
            }
        }
    }

    /**
     * @return 返回栈顶activity
     */
    public Activity getTopActivity() {
        // Throws EmptyStackException when no activity has been added.
        return mActivityStack.peek();
    }

    /**
     * 关闭栈顶activity
     */
    public void killTopActivity() {
        // On an empty stack, getTopActivity throws before anything is finished.
        killActivity(getTopActivity());
    }

    /**
     * 关闭所有Activity
     */
    public static void killAllActivity() {
        // Pops from the top, so activities finish from newest to oldest and the stack ends up
        // empty.
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            activity.finish();
            System.out.println(activity.getClass().getSimpleName()
                    + "is finishing...");
        }
    }

    /**
     * 退出APP
     */
    public void exit(Context ctx) {
        // Finishes every tracked activity, then ends this process by its own pid and calls
        // System.exit.
        killAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

        ActivityManager activityMgr = (ActivityManager) ctx
                .getSystemService(ACTIVITY_SERVICE);
        if (activityMgr == null) {
            return;
        }
        activityMgr.killBackgroundProcesses(ctx.getPackageName());
    }

    public void setCId(long c_id) {
        // Replaces the -1 default that getC_id returns until this is called.
        this.c_id = c_id;
    }
}
