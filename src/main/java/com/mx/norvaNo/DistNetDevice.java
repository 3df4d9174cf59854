/*
 * Wraps a scanned Bluetooth device together with its address. The name falls back to the address
 * when the device has none or reading it is refused. Equality and hashing use only the address, so
 * one printer seen in several scan results counts once in sets and contains checks.
 */
package com.mx.norvaNo;

import android.bluetooth.BluetoothDevice;

import java.util.Objects;

/**
 * A printer found over Bluetooth LE that waits for the Wi-Fi network it is to join (provisioning); equal by address.
 */
public class DistNetDevice {
    public String name;
    private final BluetoothDevice device;
    private final String mac;
    private final int scanType;

    public DistNetDevice(BluetoothDevice device, String address, int scanType) {
        this.device = device;
        this.mac = address;
        this.scanType = scanType;
        String n = null;
        try {
            // On newer Android, getName throws SecurityException without Bluetooth connect
            // permission. The catch leaves n null, so the address becomes the name.
            n = device != null ? device.getName() : null;
        } catch (SecurityException ignored) {
        }
        this.name = n != null ? n : address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DistNetDevice)) return false;
        return Objects.equals(mac, ((DistNetDevice) o).mac);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mac);
    }
}
