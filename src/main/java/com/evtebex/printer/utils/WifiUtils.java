/*
 * Gets WifiManager from the application context, not the caller's, and returns the SSID of its
 * current connection info unchanged, so callers deal with the quotes themselves.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi network the phone is on.
 */
public class WifiUtils {

    /**
     * SSID of the current network as the system gives it (in double quotes when it is UTF-8).
     */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }
}
