/*
 * Helpers shared across the app: toasts, dp-to-pixel conversion, storage locations and file-type
 * checks by extension. getStorePath builds the app folder under getSDPath, and DownloadUtil,
 * FileUtils, ResUtils, SoundMeter and CheckVersionTask all build their paths from it.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.renletix.ggjztea.application.ProjectApp;

import java.io.File;
import java.util.ArrayList;

public class CommonUtils {
    /**
     * Name of the app folder created under the storage root.
     */
    private static final String STORE_DIR = "ggjztea";

    /**
     * Uses the application instance, so no activity is needed; callers running off the main thread
     * post to the main looper before calling it.
     */
    public static void showToast(String msg) {
        Toast.makeText(ProjectApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * SD卡根目录，没有SD卡时为应用的文件目录
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return ProjectApp.getInstance().getFilesDir().getPath();
    }

    public static String getSdCacheRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        // Null when no external cache directory is available; otherwise the path with a trailing
        // separator.
        return dir == null ? null : dir.getPath() + File.separator;
    }

    /**
     * 应用的文件目录（下载、录音、手写图片），不存在时创建
     */
    public static String getStorePath() {
        File dir = new File(getSDPath(), STORE_DIR);
        if (!dir.exists()) {
            // Created on first use so callers can write into the returned path directly.
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 逗号分隔的文件列表中的图片
     */
    public static ArrayList<String> getImageList(String files) {
        ArrayList<String> list = new ArrayList<>();
        if (StringUtil.isEmpty(files)) {
            return list;
        }
        // Only entries whose name ends in an image extension are kept: "a.jpg,b.pdf,c.PNG" yields
        // a.jpg and c.PNG.
        for (String file : files.split(",")) {
            if (isImg(file)) {
                list.add(file);
            }
        }
        return list;
    }

    public static boolean isImg(String path) {
        return hasSuffix(path, ".jpg", ".jpeg", ".png", ".gif", ".bmp");
    }

    public static boolean isAudio(String path) {
        return hasSuffix(path, ".amr", ".mp3", ".wav", ".aac", ".m4a", ".3gp");
    }

    public static boolean isVideo(String path) {
        return hasSuffix(path, ".mp4", ".avi", ".rmvb", ".mkv", ".flv", ".wmv", ".mov");
    }

    /**
     * The same check as isVideo under a second name.
     */
    public static boolean isVedio(String path) {
        return isVideo(path);
    }

    private static boolean hasSuffix(String path, String... suffixes) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        // Lowercased so that upper-case extensions such as .JPG still match; null or blank paths
        // already returned false.
        String lower = path.toLowerCase();
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
