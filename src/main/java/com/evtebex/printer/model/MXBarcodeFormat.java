/*
 * Converts between an app-side enum of barcode formats, stored as its ordinal, and ZXing's
 * BarcodeFormat. Both directions map matching names one to one. CODE_128 has no case in either
 * switch and is reached only through the fallback return, so any format without a case also ends
 * up as CODE_128.
 */
package com.evtebex.printer.model;

import com.google.zxing.BarcodeFormat;

public class MXBarcodeFormat {

    /**
     * Declaration order defines the ordinals, so inserting or reordering constants changes how
     * stored ordinals decode.
     */
    public enum MXCodeFormat {
        MX_AZTEC,
        MX_CODABAR,
        MX_CODE_39,
        MX_CODE_93,
        MX_CODE_128,
        MX_DATA_MATRIX,
        MX_EAN_8,
        MX_EAN_13,
        MX_ITF,
        MX_PDF_417,
        MX_QR_CODE,
        MX_UPC_A,
        MX_UPC_E
    }

    public static BarcodeFormat getBarcodeFormatByOrdinal(int ordinal) {
        // An ordinal below 0 or at least 13 throws ArrayIndexOutOfBoundsException before the
        // switch is reached.
        MXCodeFormat mxCodeFormat = MXCodeFormat.values()[ordinal];
        switch (mxCodeFormat) {
            case MX_AZTEC:
                return BarcodeFormat.AZTEC;

            case MX_CODABAR:
                return BarcodeFormat.CODABAR;

            case MX_CODE_39:
                return BarcodeFormat.CODE_39;

            case MX_CODE_93:
                return BarcodeFormat.CODE_93;

            case MX_DATA_MATRIX:
                return BarcodeFormat.DATA_MATRIX;

            case MX_EAN_8:
                return BarcodeFormat.EAN_8;

            case MX_EAN_13:
                return BarcodeFormat.EAN_13;

            case MX_ITF:
                return BarcodeFormat.ITF;

            case MX_PDF_417:
                return BarcodeFormat.PDF_417;

            case MX_QR_CODE:
                return BarcodeFormat.QR_CODE;

            case MX_UPC_A:
                return BarcodeFormat.UPC_A;

            case MX_UPC_E:
                return BarcodeFormat.UPC_E;
        }

        // MX_CODE_128 has no case and lands here; e.g. ordinal 4 gives CODE_128.
        return BarcodeFormat.CODE_128;
    }

    public static MXCodeFormat getMXCodeFormatByBarcodeFormat(BarcodeFormat mFormat) {
        // A null format throws NullPointerException when the switch evaluates it.
        switch (mFormat) {
            case AZTEC:
                return MXCodeFormat.MX_AZTEC;

            case CODABAR:
                return MXCodeFormat.MX_CODABAR;

            case CODE_39:
                return MXCodeFormat.MX_CODE_39;

            case CODE_93:
                return MXCodeFormat.MX_CODE_93;

            case DATA_MATRIX:
                return MXCodeFormat.MX_DATA_MATRIX;

            case EAN_8:
                return MXCodeFormat.MX_EAN_8;

            case EAN_13:
                return MXCodeFormat.MX_EAN_13;

            case ITF:
                return MXCodeFormat.MX_ITF;

            case PDF_417:
                return MXCodeFormat.MX_PDF_417;

            case QR_CODE:
                return MXCodeFormat.MX_QR_CODE;

            case UPC_A:
                return MXCodeFormat.MX_UPC_A;

            case UPC_E:
                return MXCodeFormat.MX_UPC_E;
        }

        // CODE_128, and any ZXing format without a case above, maps to MX_CODE_128.
        return MXCodeFormat.MX_CODE_128;
    }
}
