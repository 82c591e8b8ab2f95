/*
 * Builds the image cache directory path, preferring the root from CommonUtils and falling back to
 * the app's internal cache directory.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;

import java.io.File;

public class ImageViewLoadUtil {

    /**
     * 返回图片缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        return new File(getImageCacheDir(context));
    }

    public static String getImageCacheDir(Context context) {
        String image_cache_dir = "imagescache";
        String sd_path = CommonUtils.getSdCacheRootPath(context);
        if (sd_path == null) {
            sd_path = context.getCacheDir().getPath() + File.separator;
        }
        // The folder name is appended without a separator, so the root must already end in one, as
        // the fallback does.
        return sd_path+image_cache_dir;
    }
}
