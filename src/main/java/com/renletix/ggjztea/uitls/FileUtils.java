/*
 * Resolves a named subfolder of the app storage folder, creating it when missing. The returned
 * path ends in a separator, so getSavePath("sound") + name is a file path.
 */
package com.renletix.ggjztea.uitls;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtils {

    /**
     * 应用目录下按类型分的保存目录（如 sound 录音），不存在时创建；返回的路径以分隔符结尾，可直接拼接文件名
     *
     * @param type 子目录名
     */
    public static String getSavePath(String type) {
        File dir = new File(CommonUtils.getStorePath(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
