/*
 * Returns the property override if set; otherwise it formats the Wi-Fi address as dotted decimal.
 */
package com.evtebex.printer.httpserver.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The phone's address on the Wi-Fi network, which the printer reaches the app's HTTP server at.
 */
public class NetworkUtils {
    /** Setting (Java system property) that names the address instead; tests point it at this machine. */
    public static final String ADDRESS_SETTING = "printer.app.address";

    public static String getWifiIpAddress(Context context) {
        String address = System.getProperty(ADDRESS_SETTING);
        if (address != null) return address;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }
}
