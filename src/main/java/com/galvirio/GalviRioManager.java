/*
 * Lazily creates one shared manager that owns a GalviRio, and closes USB reading by raising the
 * static UsbDataThread.closeRequested flag. When closeSdkBeforeUsb is true, GalviRio.closeSdk
 * runs before the flag is raised.
 */
package com.galvirio;

import android.util.Log;

import com.galvirio.usb.UsbDataThread;

public class GalviRioManager {

    public static boolean closeSdkBeforeUsb = false;
    public static boolean enabled = true;
    private static GalviRioManager instance;

    private GalviRio galviRio = new GalviRio();

    public static GalviRioManager getInstance() {
        if (instance == null) {
            instance = new GalviRioManager();
        }
        return instance;
    }

    //关闭USB，Android SDK
    public void closeSdkUsb2() {
        try {
            if (galviRio != null) {
                // Either branch raises the flag. It only takes effect once a UsbDataThread leaves
                // its read loop after stopRunning.
                if (closeSdkBeforeUsb) {
                    Log.i("tabtest", "UgeeFactory closeSdkUsb() 之前");
                    galviRio.closeSdk();
                    UsbDataThread.closeRequested = true;
                    Log.i("tabtest", "UgeeFactory closeSdkUsb() 之后");
                } else {
                    UsbDataThread.closeRequested = true;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }
}
