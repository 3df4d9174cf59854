/*
 * Describes one printer and how it is reached. Each constructor fixes the type and identity
 * fields. The remaining public fields start at zero or null and are written later from the
 * printer's replies.
 */
package com.mx.norvaNo;

import android.bluetooth.BluetoothDevice;

/**
 * A printer: how it is reached (Bluetooth LE for the MX-02, TCP over Wi-Fi or the printer's own hotspot for the MX-06)
 * and the settings it last reported, which ConnectManager fills in from its replies and the settings screen edits.
 */
public class Device {
    public static final int TYPE_BLE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_AP = 2;

    /**
     * One of TYPE_BLE, TYPE_WIFI or TYPE_AP, and only the constructors set it.
     */
    public int type;
    public String name;
    public String mac;
    public String ip;
    public int port;
    public BluetoothDevice bluetoothDevice;

    public String mcu_version;
    public int printer_head;
    public int l_pix;
    public int p_pix;
    public int distance;
    public int circulation;
    public int repeat_time;
    public int horizontalDirection;
    public float temperature;

    /**
     * The printer whose hotspot (SSID) the phone has joined; ConnectManager finds its address.
     */
    public Device(String ssid) {
        this.type = TYPE_AP;
        this.name = ssid;
        // A hotspot printer has no other address here, so mac holds the SSID as well as name.
        this.mac = ssid;
    }

    /**
     * A printer found on the local network.
     */
    public Device(String name, String mac, String ip, int port) {
        this.type = TYPE_WIFI;
        this.name = name;
        this.mac = mac;
        this.ip = ip;
        this.port = port;
    }

    /**
     * A printer found by a Bluetooth LE scan.
     */
    public Device(BluetoothDevice bluetoothDevice, String name) {
        this.type = TYPE_BLE;
        this.bluetoothDevice = bluetoothDevice;
        this.name = name;
        // For BLE the mac is read from the device, so two scans of one printer give the same mac.
        this.mac = bluetoothDevice.getAddress();
    }

    public boolean isBle() {
        return type == TYPE_BLE;
    }

    public boolean isWifi() {
        // True for both TYPE_WIFI and TYPE_AP, since both reach the printer over TCP. Only a BLE
        // printer gives false.
        return type != TYPE_BLE;
    }
}
