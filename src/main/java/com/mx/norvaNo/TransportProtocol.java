/*
 * Declares one-byte code constants in a final class with no instance members, so callers use them
 * only through static references.
 */
package com.mx.norvaNo;

public final class TransportProtocol {

    public static final byte SOH = 0x18;
    public static final byte STX = 0x19;
    public static final byte STX_A = 0x1A;
    public static final byte STX_B = 0x1B;
    public static final byte STX_C = 0x1C;
    public static final byte STX_D = 0x1D;
    public static final byte STX_E = 0x1E;
    public static final byte EOT = 0x44;
    public static final byte C = 0x4E;
    public static final byte NAK = 0x52;
}
