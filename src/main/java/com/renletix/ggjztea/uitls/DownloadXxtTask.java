/*
 * Runs the shared APK download-and-install flow of CheckVersionTask.DownloadApk against
 * AppHttpClient.XXT_DOWNLOAD_URL; start it on a worker thread.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;

import com.renletix.ggjztea.http.AppHttpClient;

/**
 * 下载并安装喜学堂（未安装时）
 */
public class DownloadXxtTask extends CheckVersionTask.DownloadApk {
    public DownloadXxtTask(Context context) {
        super(context, AppHttpClient.XXT_DOWNLOAD_URL);
    }
}
