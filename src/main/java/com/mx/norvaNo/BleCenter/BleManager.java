/*
 * Wraps the default Bluetooth adapter in static methods: it reports whether the adapter is on and
 * switches it on or off. When switching on directly is refused, it falls back to the system's
 * enable request. That fallback needs the context stored by init, so init must run before
 * toggleBluetooth.
 */
package com.mx.norvaNo.BleCenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * The phone's Bluetooth adapter: whether it is on, and switching it on or off.
 */
public class BleManager {
    private static Context context;

    /**
     * The application context, for asking the user to switch Bluetooth on where the app may not do it itself.
     */
    public static void init(Context appContext) {
        // Keeping the application context means the static field holds no activity.
        context = appContext.getApplicationContext();
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter means there is no Bluetooth hardware, which counts as off.
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static void toggleBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        boolean done;
        try {
            // A refused call returns false and a missing permission throws SecurityException; both
            // lead to done = false.
            done = on ? adapter.enable() : adapter.disable();
        } catch (SecurityException e) {
            done = false;
        }
        // Android 13 and later let no app switch Bluetooth on by itself: the system asks the user.
        if (!done && on && context != null) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The request is started from the application context, not an activity, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
