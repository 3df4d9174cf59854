/*
 * Computes the checksum bit by bit over a byte range, eight shift steps per byte, with no lookup
 * table.
 */
package com.mx.norvaNo;

/**
 * CRC-16 of the packets sent to the printer (polynomial 0x1021, initial value 0, no reflection: the XMODEM CRC).
 */
public final class CRC16 {

    public static int crc16_calc(byte[] buf, int offset, int len) {
        int crc = 0;
        for (int i = offset; i < offset + len; i++) {
            // Each byte enters the top of the register; & 0xff stops a negative Java byte from
            // sign-extending.
            crc ^= (buf[i] & 0xff) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Shifting lets crc grow past 16 bits, and the bit test reads only bit 15, so the low 16
        // bits are the result.
        return crc & 0xffff;
    }
}
