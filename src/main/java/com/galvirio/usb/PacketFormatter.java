/*
 * Turns one tablet packet into a readable log line (status, x, y, tilt, pressure). Each reading
 * thread of UsbDataThread owns one, because the formatter reuses its text buffer.
 */
package com.galvirio.usb;

public class PacketFormatter {
    private final StringBuilder sb = new StringBuilder();

    public String format(byte[] data) {
        long value = DigitalConverter.parse(data);
        sb.setLength(0);
        sb.append("status=").append(String.format("%02X", (value >> 8) & 0xFF))
                .append(" x=").append((value >> 16) & 0xFFFF)
                .append(" y=").append((value >> 32) & 0xFFFF)
                .append(" tilt=").append((value >> 48) & 0xFFFF)
                .append(" pressure=").append(value & 0xFF)
                .append(" [").append(DigitalConverter.formatData(data)).append(']');
        return sb.toString();
    }
}
