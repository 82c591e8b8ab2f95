/*
 * A small working replacement of the pen tablet SDK's data callback
 * (com.ugee.pentabletinterfacelibrary.IBleUsbDataReturnInterface), written for this project.
 * The tablet reader (com.galvirio.usb.UsbDataThread) and the connector (com.galvirio.UgeeCustomFactory)
 * report through it; UgeeNoteActivity implements it.
 */
package com.ugee.pentabletinterfacelibrary;

public interface IBleUsbDataReturnInterface {

    /**
     * 笔的坐标数据：按键状态、x、y，以及第四个16位值（UsbDataThread 称之为 tilt，画布当作压力用）
     */
    void onGetBleUsbDataReturn(byte button, short x, short y, short pressure);

    /**
     * 软按键
     */
    void onGetBleUsbSolfKeyBroad(byte button, short x, short y);

    /**
     * 硬按键；UsbDataThread 也用它报告 USB 权限（0xFF 有权限，0xFE 无权限）
     */
    void onGetBleUsbHardKeyBroad(byte button, short x, short y);

    /**
     * 设备的坐标、按键和压力范围
     */
    void onGetBleUsbScreenMax(int rc, int maxX, int maxY, int maxButton, int maxPressure);

    /**
     * 连接状态：0 已连接，-3 找到设备但没有 USB 权限（已请求），-4 没有找到设备
     */
    void onGetBleUsbConnectType(int type);

    /**
     * 电量；UsbDataThread 也用它送调试文字
     */
    void onGetBleUsbBatteryLevel(String battery);
}
