/*
 * Checks whether location is switched on and sends the user to the system screen where it can be
 * switched on.
 */
package com.evtebex.printer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Location (GPS) switch: Bluetooth LE scanning finds nothing while it is off.
 */
public class GPSUtils {

    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts, so a device that uses only network positioning also reports
        // location as open.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system location settings; the caller gets request code 1001 back in
     * onActivityResult when the user returns.
     */
    public static void goGPSSetting1(Activity activity) {
        // The settings screen reports nothing about the switch, so the caller learns the new state
        // only by calling isGpsOpen again after the return.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
    }
}
