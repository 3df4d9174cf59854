/*
 * Polls the connected printer for its battery level and passes the result to registered listeners
 * as an icon resource id, on the main thread. startSynchronizationBattery subscribes to
 * ConnectManager messages and schedules run on a main-looper Handler. run sends the read command
 * when connected and reschedules itself every five minutes. Replies arrive in onReadBattery, which
 * maps the level through getIconByValue and hands it to notifyBatteryChange.
 * stopSynchronizationBattery unsubscribes and clears every pending callback on that Handler.
 */
package com.evtebex.printer.manager;

import android.os.Handler;
import android.os.Looper;

import com.evtebex.printer.R;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;
import java.util.List;

public class SynchronizationBatteryUtils implements Runnable{
    private static SynchronizationBatteryUtils instance;
    /**
     * Guards start and stop, so repeated calls neither register the message listener twice nor
     * start parallel polling loops.
     */
    private volatile boolean isStart = false;
    /**
     * Bound to the main looper, so the polling run and the posted listener callbacks both execute
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnBatteryChangeListener> onBatteryChangeListeners = new ArrayList<>();
    /**
     * The list index equals the battery level: level 0 maps to ic_battery_0, up to level 5 at
     * ic_battery_5.
     */
    private final List<Integer> batteryIcons = new ArrayList<>();

    private SynchronizationBatteryUtils() {
        batteryIcons.add(R.mipmap.ic_battery_0);
        batteryIcons.add(R.mipmap.ic_battery_1);
        batteryIcons.add(R.mipmap.ic_battery_2);
        batteryIcons.add(R.mipmap.ic_battery_3);
        batteryIcons.add(R.mipmap.ic_battery_4);
        batteryIcons.add(R.mipmap.ic_battery_5);
    }

    /**
     * Runs inline when already on the main thread, keeping callbacks synchronous; from any other
     * thread it posts onto the main-looper handler.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized SynchronizationBatteryUtils share() {
        if (instance == null) instance = new SynchronizationBatteryUtils();

        return instance;
    }

    /**
     * Returns the icon for levels 0 to 5, e.g. 3 gives ic_battery_3; a value outside that range,
     * such as -1 or 6, falls back to ic_battery_normal.
     */
    public Integer getIconByValue(int value) {
        if (value >= 0 && value < batteryIcons.size()) {
            return batteryIcons.get(value);
        }

        return R.mipmap.ic_battery_normal;
    }

    public void startSynchronizationBattery() {
        // 已经启动直接return
        if (isStart) return;

        isStart = true;
        ConnectManager.share().registerReceiveMessageListener(onReceiveMessageListener);
        // The first read happens one second after starting; later reads come from run rescheduling
        // itself.
        handler.postDelayed(this, 1000);
    }

    public void stopSynchronizationBattery() {
        // 如果没有启动直接return
        if (!isStart) return;

        isStart = false;
        ConnectManager.share().unregisterReceiveMessageListener(onReceiveMessageListener);
        handler.removeCallbacks(this);
        // Passing null removes every pending message on this handler, including listener
        // notifications queued by runOnUiThread, not only the polling runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        if (ConnectManager.share().isConnected()) {
            RBQLog.e("发送读取电量指令2");
            // Sends command 24 with no payload; any battery reply is delivered asynchronously
            // through onReadBattery.
            ConnectManager.share().sendCommand(24, null);
        }

        // 再读一次电量
        handler.postDelayed(this, 5 * 60 * 1000);
    }

    /**
     * Only onReadBattery acts; the other callbacks are required by the interface and left empty.
     */
    ConnectManager.OnReceiveMsgListener onReceiveMessageListener = new ConnectManager.OnReceiveMsgListener() {
        @Override
        public void onError(Device device, String error) {
        }

        @Override
        public void onParameterChange(Device device, int speed, int density, int page, int direction) {
        }

        @Override
        public void onReadDeviceInfo(Device device, String name, String id, String pwd, String upgrade) {
        }

        @Override
        public void onReadDirection(Device device, int resetCount, int restResetCount
                , int recordDirection, int gap) {
        }

        @Override
        public void onReadBattery(Device device, int value) {
            RBQLog.e("电量变化2");
            Integer iconSourceId = SynchronizationBatteryUtils.share().getIconByValue(value);
            notifyBatteryChange(iconSourceId);
        }

        @Override
        public void onReadTemperature(Device device, int temperature) {
        }

        @Override
        public void onCirculationAndRepeatTimeChange(Device device, int time, int count) {
        }
    };

    public interface OnBatteryChangeListener {
        void onBatteryChange(Integer value);

        void onBatteryReadError(String error);
    }

    public void registerBatteryChangeListener(OnBatteryChangeListener onBatteryChangeListener) {
        // Uses equals, so registering the same listener twice keeps a single entry and it is
        // notified once.
        if (!onBatteryChangeListeners.contains(onBatteryChangeListener)) {
            onBatteryChangeListeners.add(onBatteryChangeListener);
        }
    }

    public void unregisterBatteryChangeListener(OnBatteryChangeListener onBatteryChangeListener) {
        onBatteryChangeListeners.remove(onBatteryChangeListener);
    }

    public void notifyBatteryChange(Integer iconSourceId) {
        for (OnBatteryChangeListener onBatteryChangeListener : onBatteryChangeListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBatteryChangeListener.onBatteryChange(iconSourceId);
                }
            });
        }
    }

    public void notifyBatteryReadError(String error) {
        for (OnBatteryChangeListener onBatteryChangeListener : onBatteryChangeListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBatteryChangeListener.onBatteryReadError(error);
                }
            });
        }
    }




}
