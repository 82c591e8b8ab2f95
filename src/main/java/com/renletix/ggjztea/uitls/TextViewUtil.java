/*
 * Picks a file-type icon from a file name and sets it as the left compound drawable of a TextView.
 * setCompoundDrawable keeps the text and uses fixed pixel bounds. setAllDrawable clears the text
 * and sizes the icon in dp.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.renletix.ggjztea.R;

/**
 * 文字格式处理类
 */

public class TextViewUtil {
    /**
     * 设置附件文件名称的图标显示
     *
     * @param context
     * @param tv
     * @param fileName
     */
    public static void setCompoundDrawable(Context context, TextView tv, String fileName) {
        int resId = R.drawable.other_ext;//默认为文档类文件图标
        // Audio is tested before video, so a name matching both gets the audio icon.
        if (CommonUtils.isAudio(fileName)) {
            resId = R.drawable.sound_ext;//音频类文件图标
        } else if (CommonUtils.isVideo(fileName)) {
            resId = R.drawable.video_ext;//视频类文件图标
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables uses the bounds as set, and these 24 are raw pixels, not dp.
        drawable.setBounds(0, 0, 24, 24);
        tv.setCompoundDrawablePadding(8);
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 按附件类型设置图标，并清空文字
     *
     * @param context
     * @param tv
     * @param path
     */
    public static void setAllDrawable(Context context, TextView tv, String path) {
        // The type checks run on the file name taken from the path, and fall back to the
        // attachment icon when no type matches.
        String fileName = StringUtil.getFileName(path);
        int resId = R.drawable.attach_blue;
        if (CommonUtils.isAudio(fileName)) {
            resId = R.drawable.audio_blue;
        } else if (CommonUtils.isVedio(fileName)) {
            resId = R.drawable.video_blue;
        } else if (CommonUtils.isImg(fileName)) {
            resId = R.drawable.image_blue;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, CommonUtils.dip2px(context, 24.0F), CommonUtils.dip2px(context, 24.0F));
        tv.setText("");
        tv.setCompoundDrawablePadding(0);
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
