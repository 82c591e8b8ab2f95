/*
 * The tablet models the app reads: which USB product ids it opens, the protocol code of the start
 * command UsbDataThread sends, and each model's coordinate, button and pressure ranges.
 */
package com.galvirio.device;

public class DeviceModelUtil {
    /**
     * 手写板的 USB 厂商号
     */
    public static final int VENDOR_ID = 10429;
    /**
     * 启动命令（0x02 0xB0 之后）的协议码
     */
    public static byte protocolCode = 0x04;
    /**
     * 支持的型号：产品号、x 范围、y 范围、按键数、压力范围
     */
    private static final int[][] MODELS = {
            {0x4288, 16000, 12000, 8, 2047},
    };

    public static boolean isSupportedProduct(int pid) {
        return findModel(pid) != null;
    }

    /**
     * 型号的范围 {maxX, maxY, maxButton, maxPressure}，不支持的型号为 null
     */
    public static int[] getScreenMax(int pid) {
        int[] model = findModel(pid);
        if (model == null) {
            return null;
        }
        return new int[]{model[1], model[2], model[3], model[4]};
    }

    private static int[] findModel(int pid) {
        for (int[] model : MODELS) {
            if (model[0] == pid) {
                return model;
            }
        }
        return null;
    }
}
