/*
 * A small working replacement of the pen tablet SDK's util.FileSizeUtil, written for this project:
 * only the connection flag the code reads and writes.
 */
package com.ugee.pentabletinterfacelibrary.util;

public class FileSizeUtil {
    /**
     * USB 读取线程正在使用设备时为 true；UgeeCustomFactory 连接时置 true，断开或 UsbDataThread 释放连接时置 false
     */
    public static boolean CONNECT_FLAG = false;
}
