/*
 * Shared state of the tablet SDK: the callback that UsbDataThread reports every packet to, and the
 * debug switch that makes it send its progress text through the battery-level callback.
 */
package com.galvirio;

import com.ugee.pentabletinterfacelibrary.IBleUsbDataReturnInterface;

public class GalviRio {
    /**
     * 接收手写板数据的回调，UgeeCustomFactory.connect 时设置
     */
    public static IBleUsbDataReturnInterface mIBleUsbDataReturnInterface;
    /**
     * 调试开关：为 true 时 UsbDataThread 通过 onGetBleUsbBatteryLevel 报告调试文字
     */
    public static boolean debug = false;

    /**
     * 关闭 SDK：不再向界面送数据
     */
    public void closeSdk() {
        mIBleUsbDataReturnInterface = null;
    }
}
