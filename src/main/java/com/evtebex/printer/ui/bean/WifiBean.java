/*
 * Holds a network name and a password as a mutable pair of strings. Both are stored exactly as
 * given, null included, and are not validated.
 */
package com.evtebex.printer.ui.bean;

public class WifiBean {

    private String SSID;
    private String PASSWORD;

    public WifiBean(String SSID, String PASSWORD) {
        this.SSID = SSID;
        this.PASSWORD = PASSWORD;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }
}
