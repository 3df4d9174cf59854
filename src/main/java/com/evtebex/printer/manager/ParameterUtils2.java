/*
 * Second copy of the ParameterUtils helpers, with the same device defaults, the same 1.7.2
 * firmware check and the same preference key strings, so values saved by either class under those
 * keys are read by both. Its isWorkBy and setWorkTo methods go through ParameterUtils.workValue
 * and ParameterUtils.saveWorkValue. Its own workValue and saveWorkValue use the local workModeKey
 * constant, whose string is identical.
 */
package com.evtebex.printer.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.Device;

public class ParameterUtils2 {
    public static final int WORK_BLE = 0;
    public static final int WORK_WIFI = 1;
    /**
     * Has value 1, as WORK_WIFI does here, while ParameterUtils uses 2 for WORK_AP.
     */
    public static final int WORK_AP = 1;

    public static String autoConnectDeviceMac(Context context) {
        return PreferencesUtils.getString(context, autoConnectDeviceMacKey, "");
    }

    public static void saveAutoConnectDeviceMac(Context context,String mac) {
        PreferencesUtils.putString(context, ParameterUtils2.autoConnectDeviceMacKey, mac);
    }

    public static boolean flipHorizontally(Device device) {
        // False for a null device or firmware at or below 1.7.2; past that, true whenever
        // direction is not 1.
        if (!versionNumberOver1_7_2(device)) {
            return false;
        }
        return direction(device) != 1;
    }

    public static int printerHead(Device device) {
        return (device == null) ? 0 : device.printer_head;
    }

    public static int landscapePix(Device device) {
        // Falls back to 600 when no device is given, as portraitPix does.
        return (device == null) ? 600 : device.l_pix;
    }

    public static int portraitPix(Device device) {
        return (device == null) ? 600 : device.p_pix;
    }

    public static int distance(Device device) {
        return (device == null) ? 0 : device.distance;
    }

    public static int circulationTime(Device device) {
        return (device == null) ? -1 : device.circulation;
    }

    public static int repeatTime(Device device) {
        // repeat_time is read only after the version check, which also rules out a null device;
        // otherwise the result is 1.
        return (!versionNumberOver1_7_2(device)) ? 1 : device.repeat_time;
    }

    public static int direction(Device device) {
        return (!versionNumberOver1_7_2(device)) ? 1 : device.horizontalDirection;
    }

    public static int temperature(Device device) {
        return (device != null) ? (int) device.temperature : 0;
    }

    public static String directionText(Device device) {
        return String.valueOf(!versionNumberOver1_7_2(device) ? 1 : device.horizontalDirection);
    }

    public static boolean versionNumberOver1_7_2(Device device) {
        // The && short-circuits, so a null device returns false without reading mcu_version.
        return device != null && versionNumberOver1_7_2(device.mcu_version);
    }

    public static boolean versionNumberOver1_7_2(String ver) {
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        // Text after the last '_' (all of it if there is none), split on dots: "A_2.0.1" gives 2,
        // 0, 1 and passes on head > 1.
        String[] vers = ver.substring(ver.lastIndexOf('_') + 1).split("\\.");
        // Fewer than three parts, e.g. "1.8", returns false.
        if (vers.length >= 3) {
            // Non-numeric parts throw NumberFormatException to the caller.
            int head = Integer.parseInt(vers[0]);
            int mid = Integer.parseInt(vers[1]);
            int tail = Integer.parseInt(vers[2]);
            // 1.7.2 itself fails; 1.7.3 passes on tail and 1.8.0 passes on mid.
            if (head > 1 || (head == 1 && (mid > 7 || (mid == 7 && tail > 2)))) {
                return true;
            }
        }
        return false;
    }

    public static String textByIntValue(int progress) {
        return String.valueOf(progress);
    }

    public static final String firstRunAppKey = "FirstRunAppKey";
    /**
     * 是否第一次启动程序
     */
    public static boolean isFirstRunApp(Context context) {
        // True until setAppNotFirstRun has stored false under the same key.
        return PreferencesUtils.getBoolean(context, ParameterUtils2.firstRunAppKey, true);
    }

    public static void setAppNotFirstRun(Context context) {
        PreferencesUtils.putBoolean(context, ParameterUtils2.firstRunAppKey, false);
    }

    public static final String firstRunAppKeyHome = "FirstRunAppKeyHome";
    public static final String firstRunAppKeyPrintPic = "firstRunAppKeyPrintPic";
    public static final String firstRunAppKeyPrintPre = "firstRunAppKeyPrintPre";
    public static final String firstRunAppKeyPrintTxt = "firstRunAppKeyPrintTxt";
    public static final String firstRunAppKeyPrintTxtOpt = "firstRunAppKeyPrintTxtOpt";
    public static final String firstRunAppKeyPrintListWifi = "firstRunAppKeyPrintListWifi";
    public static final String firstRunAppKeyPrintListBle = "firstRunAppKeyPrintListBle";

    public static final String workModeKey = "workModeKey";

    public static int workValue(Context context) {
        return PreferencesUtils.getInt(context, ParameterUtils2.workModeKey, 0);
    }

    public static void saveWorkValue(Context context, int value) {
        PreferencesUtils.putInt(context, ParameterUtils2.workModeKey, value);
    }

    public static Boolean isWorkByWifi(Context context) {
        // Reads through ParameterUtils.workValue, which uses the same "workModeKey" string and
        // default 0.
        return ParameterUtils.workValue(context) == WORK_WIFI;
    }

    public static Boolean isWorkByBLE(Context context) {
        return ParameterUtils.workValue(context) == WORK_BLE;
    }

    public static  void setWorkToWifi(Context context)  {
        // Saves through ParameterUtils.saveWorkValue under the shared key.
        ParameterUtils.saveWorkValue(context, ParameterUtils2.WORK_WIFI);
    }
    public static  void setWorkToBLE(Context context)  {
        ParameterUtils.saveWorkValue(context, ParameterUtils2.WORK_BLE);
    }


    public static final String autoConnectDeviceMacKey = "autoConnectDeviceMacKey";
}
