/*
 * Reads a tablet packet for UsbDataThread. Packet layout (little-endian words):
 * data[0] report id, data[1] status (the report type UsbDataThread routes on: 0xA0, 0xA1, 0xC0 pen
 * reports, 0xF0 hard keys, others soft keys; for the pen 0xA1 is touching and 0xA0 in range),
 * data[2..3] x, data[4..5] y, data[6..7] tilt, data[8] pressure.
 * parse packs these into one long the way UsbDataThread splits it: bits 0-7 pressure, 8-15 status
 * (the key state), 16-31 x, 32-47 y, 48-63 tilt. Bytes missing from a short packet count as 0.
 */
package com.galvirio.usb;

public class DigitalConverter {

    public static long parse(byte[] data) {
        long pressure = byteAt(data, 8);
        long keyState = byteAt(data, 1);
        long x = byteAt(data, 2) | (byteAt(data, 3) << 8);
        long y = byteAt(data, 4) | (byteAt(data, 5) << 8);
        long tilt = byteAt(data, 6) | (byteAt(data, 7) << 8);
        return pressure | (keyState << 8) | (x << 16) | (y << 32) | (tilt << 48);
    }

    /**
     * 十六进制文本，如 "02 A1 56 00"
     */
    public static String formatData(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    private static long byteAt(byte[] data, int index) {
        return index < data.length ? (data[index] & 0xFF) : 0;
    }
}
