/*
 * Connects the USB pen tablet for UgeeNoteActivity. connect looks for a supported tablet among the
 * attached USB devices, asks for the USB permission when it is missing, and otherwise starts a
 * UsbDataThread that reads the tablet and reports through GalviRio's callback; the model's ranges
 * and the connection state go to the callback at once (connect type 0 connected, -3 permission
 * requested, -4 no tablet). disConnect and closeSdkUsb stop the reading thread and have it release
 * the USB connection; closeSdkUsb goes through GalviRioManager.
 */
package com.galvirio;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.galvirio.device.DeviceModelUtil;
import com.galvirio.usb.UsbDataThread;
import com.ugee.pentabletinterfacelibrary.IBleUsbDataReturnInterface;
import com.ugee.pentabletinterfacelibrary.util.FileSizeUtil;

public class UgeeCustomFactory {
    private static final String ACTION_USB_PERMISSION = "com.galvirio.USB_PERMISSION";
    private static UgeeCustomFactory instance;

    private UsbDataThread usbDataThread;

    public static UgeeCustomFactory getInstance() {
        if (instance == null) {
            instance = new UgeeCustomFactory();
        }
        return instance;
    }

    /**
     * 连接手写板
     *
     * @param activity 当前界面
     * @param callback 接收数据和连接状态的回调
     * @param dialog   连接中显示的进度框，由界面在收到连接状态后关闭
     */
    public void connect(Activity activity, IBleUsbDataReturnInterface callback, ProgressDialog dialog) {
        if (dialog != null) {
            dialog.setMessage("正在连接手写板…");
            dialog.show();
        }
        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        UsbDevice device = findTablet(usbManager);
        if (device == null) {
            callback.onGetBleUsbConnectType(-4);
            return;
        }
        if (!usbManager.hasPermission(device)) {
            // 系统弹框询问用户；允许后再点一次连接状态图标即可连接
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(activity.getPackageName());
            usbManager.requestPermission(device,
                    PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_MUTABLE));
            callback.onGetBleUsbConnectType(-3);
            return;
        }
        GalviRio.mIBleUsbDataReturnInterface = callback;
        usbDataThread = new UsbDataThread(device, usbManager, callback);
        usbDataThread.start();
        FileSizeUtil.CONNECT_FLAG = true;
        int[] max = DeviceModelUtil.getScreenMax(device.getProductId());
        callback.onGetBleUsbScreenMax(0, max[0], max[1], max[2], max[3]);
        callback.onGetBleUsbConnectType(0);
    }

    /**
     * 断开：停止读取线程，线程退出时释放 USB 连接
     */
    public void disConnect() {
        if (usbDataThread != null) {
            UsbDataThread.closeRequested = true;
            usbDataThread.stopRunning();
            usbDataThread = null;
        }
    }

    /**
     * 关闭 USB（离开界面时）：经 GalviRioManager 请求释放，并停止读取线程
     */
    public void closeSdkUsb() {
        GalviRioManager.getInstance().closeSdkUsb2();
        if (usbDataThread != null) {
            usbDataThread.stopRunning();
            usbDataThread = null;
        }
    }

    private UsbDevice findTablet(UsbManager usbManager) {
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == DeviceModelUtil.VENDOR_ID
                    && DeviceModelUtil.isSupportedProduct(device.getProductId())) {
                return device;
            }
        }
        return null;
    }
}
