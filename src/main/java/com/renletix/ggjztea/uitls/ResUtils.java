/*
 * Builds paths to named subfolders of the app storage folder. getSavePath only builds the string;
 * isDirectory is the call that creates the folder.
 */
package com.renletix.ggjztea.uitls;

import java.io.File;

/**
 * 应用存储目录下的子目录（如手写笔迹的缓冲目录 "buffer"）
 */
public class ResUtils {

    /**
     * 子目录路径，以 "/" 结尾，可直接拼接文件名
     */
    public static String getSavePath(String name) {
        return CommonUtils.getStorePath() + File.separator + name + File.separator;
    }

    /**
     * 建立子目录（含上级目录），是目录时返回 true
     */
    public static boolean isDirectory(String name) {
        File dir = new File(getSavePath(name));
        dir.mkdirs();
        return dir.isDirectory();
    }
}
