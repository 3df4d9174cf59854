/*
 * Lazily builds one shared list of nine one-dimensional ZXing barcode formats, each titled with
 * its enum name, and returns it through share(). The order of the constructor's add calls fixes
 * the list order, starting with CODE_128.
 */
package com.evtebex.printer.model;

import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.DataStore.DataStorageImpl;

public class BarcodeFormats extends DataStorageImpl<BarcodeFormatItem> {
    private static BarcodeFormats mThis;
    /**
     * Each item pairs the enum's name string with the enum itself; the third argument is left
     * empty for every format.
     */
    BarcodeFormatItem format128 = new BarcodeFormatItem(BarcodeFormat.CODE_128.name(), BarcodeFormat.CODE_128, "");
    BarcodeFormatItem format39 = new BarcodeFormatItem(BarcodeFormat.CODE_39.name(), BarcodeFormat.CODE_39, "");
    BarcodeFormatItem format93 = new BarcodeFormatItem(BarcodeFormat.CODE_93.name(), BarcodeFormat.CODE_93, "");
    BarcodeFormatItem formatCodaBar = new BarcodeFormatItem(BarcodeFormat.CODABAR.name(), BarcodeFormat.CODABAR, "");
    BarcodeFormatItem formatITF = new BarcodeFormatItem(BarcodeFormat.ITF.name(), BarcodeFormat.ITF, "");
    BarcodeFormatItem formatEAN_8 = new BarcodeFormatItem(BarcodeFormat.EAN_8.name(), BarcodeFormat.EAN_8, "");
    BarcodeFormatItem formatEAN_13 = new BarcodeFormatItem(BarcodeFormat.EAN_13.name(), BarcodeFormat.EAN_13, "");
    BarcodeFormatItem formatUPC_A = new BarcodeFormatItem(BarcodeFormat.UPC_A.name(), BarcodeFormat.UPC_A, "");
    BarcodeFormatItem formatUPC_E = new BarcodeFormatItem(BarcodeFormat.UPC_E.name(), BarcodeFormat.UPC_E, "");

    private BarcodeFormats() {
        add(format128);
        add(format39);
        add(format93);
        add(formatCodaBar);
        add(formatITF);
        add(formatEAN_8);
        add(formatEAN_13);
        add(formatUPC_A);
        add(formatUPC_E);
    }

    public static BarcodeFormats share() {
        // Creates the instance on the first call and returns the same list afterwards, so the
        // items are added only once.
        if (mThis == null) {
            mThis = new BarcodeFormats();
        }
        return mThis;
    }
}
