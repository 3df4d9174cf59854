/*
 * Lazily builds one shared list of four two-dimensional ZXing formats, QR_CODE, PDF_417,
 * DATA_MATRIX and AZTEC, in that order, each titled with its enum name.
 */
package com.evtebex.printer.model;

import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.DataStore.DataStorageImpl;

public class QrcodeFormats extends DataStorageImpl<BarcodeFormatItem> {
    private static QrcodeFormats mThis;
    BarcodeFormatItem formatQrcode = new BarcodeFormatItem(BarcodeFormat.QR_CODE.name(), BarcodeFormat.QR_CODE, "");
    BarcodeFormatItem formatPdf = new BarcodeFormatItem(BarcodeFormat.PDF_417.name(), BarcodeFormat.PDF_417, "");
    BarcodeFormatItem formatDataMatrix = new BarcodeFormatItem(BarcodeFormat.DATA_MATRIX.name(), BarcodeFormat.DATA_MATRIX, "");
    BarcodeFormatItem formatAztec = new BarcodeFormatItem(BarcodeFormat.AZTEC.name(), BarcodeFormat.AZTEC, "");
    private QrcodeFormats() {
        add(formatQrcode);
        add(formatPdf);
        add(formatDataMatrix);
        add(formatAztec);
    }

    public static QrcodeFormats share() {
        // The instance is created on the first call, so the four items are added only once.
        if (mThis == null) {
            mThis = new QrcodeFormats();
        }
        return mThis;
    }
}
