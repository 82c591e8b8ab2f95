/*
 * Opens a supported USB pen tablet, sends it a start command, and then loops reading packets from
 * endpoint 0 of interface 2. Each packet is split into key state, x, y and tilt and passed to the
 * static GalviRio.mIBleUsbDataReturnInterface callback. For product 0x4288 an inner thread also
 * reads interface 1 on the same connection, and both feed the synchronized dispatchData.
 * stopRunning ends both loops. Only if closeRequested was set beforehand does run release the
 * request, interface and connection on exit. Debug text is sent through the battery-level
 * callback.
 */
package com.galvirio.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.galvirio.GalviRio;
import com.galvirio.device.DeviceModelUtil;
import com.ugee.pentabletinterfacelibrary.IBleUsbDataReturnInterface;
import com.ugee.pentabletinterfacelibrary.util.FileSizeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UsbDataThread extends Thread {

    UsbDevice device;
    UsbManager usbManager;
    public volatile boolean running = false;
    /**
     * This flag is static, so it is shared by every instance. GalviRioManager sets it, and run
     * reads it only after its loop has ended.
     */
    public static boolean closeRequested = false;

    /**
     * Each reading thread has its own formatter, so the two loops never share one.
     */
    private PacketFormatter runFormatter;
    private PacketFormatter readFormatter;

    UsbDeviceConnection connection;

    private int packetSize;
    /**
     * Both values are set inside run from the read endpoint's max packet size. The same buffer is
     * reused for every queued request.
     */
    private ByteBuffer buffer;

    /**
     * The callback argument is not stored; results always go through the static field on
     * GalviRio. Because running is already true, the thread starts its loop as soon as start() is
     * called.
     */
    public UsbDataThread(UsbDevice usbDevice, UsbManager mUsbManager, IBleUsbDataReturnInterface iBleUsbDataReturnInterface) {
        device = usbDevice;
        usbManager = mUsbManager;
        running = true;

        runFormatter = new PacketFormatter();
        readFormatter = new PacketFormatter();
    }

    /**
     * This method is synchronized on the thread object because both the main loop and readThread
     * call it. It requires at least two bytes, since it reads data[1] and data[length-1].
     */
    private void dispatchData(byte[] data) {
        synchronized (this) {
            Log.e("data", "sendDataReturnInter dataByte.length : " + data.length + ",dataByte[dataByte.length-1 : " + data[data.length - 1]);
            //读取数据

            for (int i = 0; i < data.length; i++) {
                if (i == 1) {
                    Log.e("data", "sendDataReturnInter dataByte[0] : " + data[0] + ",dataByte[i] : " + data[i]);

                }
            }
            String dataString = DigitalConverter.formatData(data);
            Log.i("data", "sendDataReturnInter DigitalConver.formatData(dataByte) : " + dataString);
            long longFromBytes = DigitalConverter.parse(data);
            // Example: if parse returns 0x0012003400560178, then pressure is 0x78, keyState is
            // 0x01, x is 0x0056, y is 0x0034 and tilt is 0x0012.
            byte pressure = (byte) (longFromBytes & 0xFF);
            byte keyState = (byte) ((longFromBytes >> 8) & 0xFF);
            short x = (short) ((longFromBytes >> 16) & 0xFFFF);
            short y = (short) ((longFromBytes >> 32) & 0xFFFF);
            short tilt = (short) ((longFromBytes >> 48) & 0xFFFF);
            if (GalviRio.mIBleUsbDataReturnInterface != null) {

                // The second byte chooses the callback. 0xA0, 0xA1 and 0xC0 go to pen data with
                // tilt, 0xF0 goes to the hard-key callback, and every other value goes to the
                // soft-key callback.
                if (data[1] == (byte) 0xA1 || data[1] == (byte) 0xA0 || data[1] == (byte) 0xC0) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbDataReturn(keyState, x, y, tilt);
                } else if (data[1] == (byte) 0xF0) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbHardKeyBroad(keyState, x, y);
                } else {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbSolfKeyBroad(keyState, x, y);
                }
            } else {
                Log.i("shuju", "GalviRio.mIBleUsbDataReturnInterface == null");
            }
        }
    }

    // 关闭USB
    public void stopRunning() {
        // The loops test this only between requests. requestWait blocks, so a thread stops only
        // after one more packet completes.
        running = false;
    }

    @Override
    public void run() {
        if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
            GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("--------------Rt .start -------mUsbManager.getDeviceList().size() : " + usbManager.getDeviceList().size());
        }

        UsbDevice usbDevice = device;
        if (usbDevice != null) {
            int vid = usbDevice.getVendorId();
            int pid = usbDevice.getProductId();
            // Any other vendor id or unsupported product makes run return without opening
            // anything.
            if (vid == 10429 && DeviceModelUtil.isSupportedProduct(pid)) {
                Log.i("shuju", vid + ",pid : " + pid);
                UsbInterface iFace = null;
                UsbEndpoint inEndpoint = null;
                UsbEndpoint outEndpoint = null;
                // This loop only reports endpoint counts in debug mode. The interface index used
                // below is fixed at 2.
                for (int index2 = 0; index2 < usbDevice.getInterfaceCount(); index2++) {
                    if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                        GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("usbDevice.getInterface(i).getEndpointCount() : " + usbDevice.getInterface(index2).getEndpointCount());
                    }
                }
                // Endpoint 0 is taken as the input and endpoint 1 as the output of interface 2.
                iFace = usbDevice.getInterface(2);
                inEndpoint = iFace.getEndpoint(0);
                outEndpoint = iFace.getEndpoint(1);
                // The permission result is reported through the hard-key callback using two
                // distinct sentinel triples. Nothing is sent when no callback is registered.
                if (GalviRio.mIBleUsbDataReturnInterface != null && usbManager.hasPermission(usbDevice)) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbHardKeyBroad((byte) 0xFF, (short) 0XFFFF, (short) 0XFFFF);
                } else if (GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbHardKeyBroad((byte) 0XFE, (short) 0XFFFE, (short) 0XFFFE);
                }
                connection = usbManager.openDevice(usbDevice);
                //如果无法连接USB设备，mUsbDeviceConnection=null;
                if (connection == null) {
                    Log.e("shuju", "无法连接到USB设备！");
                    return;
                }
                if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("mUsbDeviceConnection!=null usbDevice.getDeviceName() : " + usbDevice.getDeviceName() + ",usbDevice.getProductName() : " + usbDevice.getProductName());

                }
                // Command packet 0x02 0xB0 sent to the output endpoint
                byte[] bytes1 = new byte[outEndpoint.getMaxPacketSize()];
                // The rest of the command stays zero, because Java zero-fills new arrays. Its
                // length equals the output endpoint's max packet size.
                bytes1[0] = 0x02;
                bytes1[1] = (byte) 0xB0;
                bytes1[2] = DeviceModelUtil.protocolCode;

                if (GalviRio.debug) {
                    for (int i = 0; i < bytes1.length; i++) {
                        Log.i("data", "bytes[i] : " + bytes1[i]);
                        if (GalviRio.mIBleUsbDataReturnInterface != null) {
                            if (i == 1) {
                                GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("bytes[i] : " + bytes1[i]);

                            }

                        }
                    }
                }
                // Passing true lets Android detach a kernel driver from the interface. The claim
                // result is only used for a debug message, and the transfer below runs either way.
                boolean isClaim = connection.claimInterface(iFace, true);
                if (isClaim) {
                    if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                        GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel(" usbDevice.getManufacturerName() : " + usbDevice.getManufacturerName() + ",dataLength : " + packetSize);
                    }
                }
                // This sends the command with a 16 ms timeout. The return value is the number of
                // bytes sent, or negative on failure, and it is only logged.
                int sentLength = connection.bulkTransfer(outEndpoint, bytes1, bytes1.length, 16);
                if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("outEndpoint1 : " + sentLength + ",bytes.length : " + bytes1.length);
                }

                // This is the same interface and endpoint as iFace and inEndpoint above.
                UsbInterface statusInterface = device.getInterface(2);
                final UsbEndpoint readEndpoint = statusInterface.getEndpoint(0);

                packetSize = readEndpoint.getMaxPacketSize();
                buffer = ByteBuffer.allocate(packetSize);

                // The byte order only affects typed getters. The array() bytes passed on are raw
                // either way.
                buffer.order(ByteOrder.nativeOrder());
                final UsbRequest uRt = new UsbRequest();
                boolean initialized = uRt.initialize(connection, readEndpoint);
                if (!initialized) {
                    if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                        GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("AndroidRuntime  uRt err");
                    }
                    Log.e("AndroidRuntime", "uRt err");
                    connection.releaseInterface(iFace);
                    connection.close();
                    return;
                }
                if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("outEndpoint1 : " + sentLength);

                }

                Log.e("data", "outEndpoint1 : " + sentLength);
                // The client data lets a completed request be traced back to this thread.
                uRt.setClientData(this);
                // Only this product gets the second reader. It must start after openDevice,
                // because readThread uses connection.
                if(pid==0x4288){
                    readThread.start();
                }

                while (running) {
                    // requestWait returns whichever request on the connection completes; this is
                    // the only request queued on it.
                    if (uRt.queue(buffer, packetSize)) {
                        UsbRequest request = connection.requestWait();
                        if (request == uRt) {
                            // This is the buffer's backing array, which the next queue call
                            // overwrites. dispatchData finishes with it before that happens.
                            final byte[] buf = buffer.array();

                            final String dataString = runFormatter.format(buf);
                            Log.i("shuju", dataString);

                            dispatchData(buf);
                        }
                    }
                }
                if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("usbRequest outEndpoint1 : " + sentLength);
                }

                Log.e("data", "outEndpoint1 : " + sentLength);

                // If the loop ended through stopRunning alone, nothing is released here and the
                // connection stays open.
                if (closeRequested) {
                    uRt.close();
                    connection.releaseInterface(statusInterface);
                    connection.close();
                    buffer.clear();
                    FileSizeUtil.CONNECT_FLAG = false;
                    buffer = null;
                    // Clearing device means the inner reader's device.getInterface would fail if
                    // it were started after this.
                    device = null;
                }
            }

        } else if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
            GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("Rt usbDevice = null");
        }
    }

    // Reads the key endpoint of interface 1 in parallel with the main loop
    private Thread readThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // This reads endpoint 0 of interface 1 and shares the connection that run opened.
            UsbInterface statusInterface = device.getInterface(1);
            final UsbEndpoint readEndpoint = statusInterface.getEndpoint(0);

            int readPacketSize = readEndpoint.getMaxPacketSize();
            ByteBuffer readBuffer = ByteBuffer.allocate(readPacketSize);

            readBuffer.order(ByteOrder.nativeOrder());
            // As in run, the claim result only drives a debug message.
            boolean claimed = connection.claimInterface(statusInterface, true);
            if (claimed) {
                if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                    GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("33333 outEndpoint01_key : " + readEndpoint);
                }
            }
            if (GalviRio.debug && GalviRio.mIBleUsbDataReturnInterface != null) {
                GalviRio.mIBleUsbDataReturnInterface.onGetBleUsbBatteryLevel("outEndpoint01_key : " + readEndpoint);
            }
            Log.e("data", "outEndpoint01_key : " + readEndpoint);
            // This loop shares the outer running flag, so stopRunning ends it as well. It reads
            // with bulkTransfer, so that requestWait in run only ever sees run's own request. This
            // thread releases nothing when it exits.
            while (running) {
                if (connection.bulkTransfer(readEndpoint, readBuffer.array(), readPacketSize, 0) >= 0) {
                    byte[] bufKey = readBuffer.array();
                    final String dataString = readFormatter.format(bufKey);
                    Log.i("shuju", dataString);

                    // Key packets take the same data[1] routing as pen packets in
                    // dispatchData.
                    dispatchData(bufKey);

                }
            }
        }
    };
}
