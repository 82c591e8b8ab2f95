/*
 * Runs the shared APK download-and-install flow of CheckVersionTask.DownloadApk against
 * AppHttpClient.XXY_DOWNLOAD_URL; start it on a worker thread.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;

import com.renletix.ggjztea.http.AppHttpClient;

/**
 * 下载并安装喜学园（未安装时）
 */
public class DownloadXxyTask extends CheckVersionTask.DownloadApk {
    public DownloadXxyTask(Context context) {
        super(context, AppHttpClient.XXY_DOWNLOAD_URL);
    }
}
