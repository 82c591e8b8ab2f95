/*
 * A small working replacement of the smart pen SDK's device type (cn.renrador.model.symbol.DeviceType),
 * written for this project: the pen model code the service reports, with the coordinate and
 * pressure ranges the board stand-in needs to place the pen's points.
 */
package cn.renrador.model.symbol;

public enum DeviceType {
    /**
     * A5 竖版纸张的点阵笔：x 0..14800（纸宽），y 0..21000（纸高），压力 0..1023
     */
    P1(1, 14800, 21000, 1023);

    private final int value;
    private final int maxX;
    private final int maxY;
    private final int maxPressure;

    DeviceType(int value, int maxX, int maxY, int maxPressure) {
        this.value = value;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxPressure = maxPressure;
    }

    /**
     * 设备版本号对应的类型，未知的版本号返回 null
     */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMaxPressure() {
        return maxPressure;
    }
}
