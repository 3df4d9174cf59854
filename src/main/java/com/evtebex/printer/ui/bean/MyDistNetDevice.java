/*
 * Adds a selection flag to DistNetDevice. PrinterSearchAdapter reads and sets this flag to mark
 * the single chosen device, and the constructor passes its arguments straight to the parent.
 */
package com.evtebex.printer.ui.bean;

import android.bluetooth.BluetoothDevice;

import com.mx.norvaNo.DistNetDevice;

public class MyDistNetDevice extends DistNetDevice {
    private boolean select;

    public MyDistNetDevice(BluetoothDevice bDevice, String address, int scanType) {
        super(bDevice, address, scanType);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
