/*
 * Static helpers that read printer settings from a Device, using fixed defaults when it is null,
 * and load or save app state (auto-connect MAC, first-run flags, work mode) through
 * PreferencesUtils. Several device values depend on versionNumberOver1_7_2: direction, repeatTime
 * and flipHorizontally fall back to 1 or false unless the device's mcu_version is newer than
 * 1.7.2. The work mode is one int stored under workModeKey, and the isWorkBy methods compare it
 * with WORK_BLE, WORK_WIFI or WORK_AP.
 */
package com.evtebex.printer.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.Device;

public class ParameterUtils {
    /**
     * Work mode values stored under workModeKey; 0 (BLE) is also what workValue returns before
     * anything is saved.
     */
    public static final int WORK_BLE = 0;
    public static final int WORK_WIFI = 1;
    public static final int WORK_AP = 2;

    public static String autoConnectDeviceMac(Context context) {
        // Returns an empty string until saveAutoConnectDeviceMac has stored a value.
        return PreferencesUtils.getString(context, autoConnectDeviceMacKey, "");
    }

    public static void saveAutoConnectDeviceMac(Context context,String mac) {
        PreferencesUtils.putString(context, ParameterUtils.autoConnectDeviceMacKey, mac);
    }

    public static boolean flipHorizontally(Device device) {
        // A null device or firmware not above 1.7.2 never flips; otherwise any direction other
        // than 1 flips, e.g. horizontalDirection 2 gives true.
        if (!versionNumberOver1_7_2(device)) {
            return false;
        }
        return direction(device) != 1;
    }

    public static int printerHead(Device device) {
        return (device == null) ? 0 : device.printer_head;
    }

    public static int landscapePix(Device device) {
        // 600 is used when no device is given; portraitPix uses the same default.
        return (device == null) ? 600 : device.l_pix;
    }

    public static int portraitPix(Device device) {
        return (device == null) ? 600 : device.p_pix;
    }

    public static int distance(Device device) {
        return (device == null) ? 0 : device.distance;
    }

    public static int circulationTime(Device device) {
        // -1 marks the no-device case, unlike the 0 defaults above.
        return (device == null) ? -1 : device.circulation;
    }

    public static int repeatTime(Device device) {
        // Older or missing firmware always yields 1; repeat_time is read only after the version
        // check passes, so a null device is never dereferenced.
        return (!versionNumberOver1_7_2(device)) ? 1 : device.repeat_time;
    }

    public static int direction(Device device) {
        return (!versionNumberOver1_7_2(device)) ? 1 : device.horizontalDirection;
    }

    public static int temperature(Device device) {
        return (device != null) ? (int) device.temperature : 0;
    }

    public static String directionText(Device device) {
        // Same value as direction, as a string: "1" for older or missing firmware.
        return String.valueOf(!versionNumberOver1_7_2(device) ? 1 : device.horizontalDirection);
    }

    public static boolean versionNumberOver1_7_2(Device device) {
        return device != null && versionNumberOver1_7_2(device.mcu_version);
    }

    /**
     * The rule for a raw version string, also used by the Device overload; empty or null returns
     * false.
     */
    public static boolean versionNumberOver1_7_2(String ver) {
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        // Keeps the text after the last underscore, or the whole string when there is none since
        // lastIndexOf gives -1; e.g. "XX_1.7.3" splits into 1, 7, 3.
        String[] vers = ver.substring(ver.lastIndexOf('_') + 1).split("\\.");
        if (vers.length >= 3) {
            // A part that is not a plain integer, such as "3b", makes parseInt throw
            // NumberFormatException out of this method.
            int head = Integer.parseInt(vers[0]);
            int mid = Integer.parseInt(vers[1]);
            int tail = Integer.parseInt(vers[2]);
            // Strictly newer than 1.7.2, comparing numerically part by part and ignoring any
            // fourth part: 1.7.2 gives false, while 1.7.10, 1.8.0 and 2.0.0 give true.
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
        // Defaults to true until setAppNotFirstRun stores false.
        return PreferencesUtils.getBoolean(context, ParameterUtils.firstRunAppKey, true);
    }

    public static void setAppNotFirstRun(Context context) {
        PreferencesUtils.putBoolean(context, ParameterUtils.firstRunAppKey, false);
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
        return PreferencesUtils.getInt(context, ParameterUtils.workModeKey, 0);
    }

    public static void saveWorkValue(Context context, int value) {
        PreferencesUtils.putInt(context, ParameterUtils.workModeKey, value);
    }

    public static Boolean isWorkByWifi(Context context) {
        // A stored value outside 0 to 2 makes all three isWorkBy checks false.
        return workValue(context) == WORK_WIFI;
    }

    public static Boolean isWorkByBLE(Context context) {
        return workValue(context) == WORK_BLE;
    }

    public static Boolean isWorkByAP(Context context) {
        return workValue(context) == WORK_AP;
    }

    public static  void setWorkToWifi(Context context)  {
        ParameterUtils.saveWorkValue(context, ParameterUtils.WORK_WIFI);
    }
    public static  void setWorkToBLE(Context context)  {
        ParameterUtils.saveWorkValue(context, ParameterUtils.WORK_BLE);
    }
    public static  void setWorkToAP(Context context)  {
        ParameterUtils.saveWorkValue(context, ParameterUtils.WORK_AP);
    }


    /**
     * Same key string that RBQAppManager.onCreate reads to decide whether crash reporting starts.
     */
    public static final String agreeAgreement = "AgreeAgreement";
    public static final String lastFontKey = "lastFontKey";
    public static final String autoConnectDeviceMacKey = "autoConnectDeviceMacKey";
}
