/*
 * Checks for a newer app build and, if the user agrees, downloads and opens its APK. run() does
 * blocking network I/O, so it has to run off the main thread. It reads the XML at
 * AppHttpClient.UPDATE_URL and compares its version element with the installed versionCode. It
 * passes every UI step (the update dialog or a toast) to a Handler on the main looper. The
 * dialog's update button starts a DownloadApk on a new thread, which streams the file into
 * CommonUtils.getStorePath() and posts an install intent back to the main thread. An isMsg of 1
 * makes the up-to-date and failure outcomes visible; any other value keeps them silent.
 */
package com.renletix.ggjztea.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.renletix.ggjztea.http.AppHttpClient;

import org.xmlpull.v1.XmlPullParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：读取升级地址的版本文件（<update><version>版本号</version><description>说明</description></update>），
 * 版本号大于当前版本时提示下载新版；isMsg 为 1 时（手动检查）没有新版也提示
 */
public class CheckVersionTask implements Runnable {
    private final Context context;
    private final int isMsg;
    /**
     * Bound to the main looper so that showUpdateDialog and toast can touch the UI even though
     * run() executes on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CheckVersionTask(Context context, int isMsg) {
        this.context = context;
        this.isMsg = isMsg;
    }

    @Override
    public void run() {
        // Zero means no version was read; without a version element the check version > current
        // fails for any non-negative versionCode, so no dialog appears.
        int version = 0;
        String description = "";
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(AppHttpClient.UPDATE_URL).openConnection();
            conn.setConnectTimeout(5000);
            XmlPullParser parser = Xml.newPullParser();
            is = conn.getInputStream();
            parser.setInput(is, "utf-8");
            // Walks every parser event until the end of the document. A version or description
            // start tag reads its text with nextText, and a later tag of the same name overwrites
            // an earlier one. Non-numeric version text throws NumberFormatException, which lands
            // in the catch below.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.nextText().trim());
                } else if (type == XmlPullParser.START_TAG && "description".equals(parser.getName())) {
                    description = parser.nextText();
                }
            }
            // Example: a server version of 12 against an installed versionCode of 11 shows the
            // dialog, while 11 against 11 only toasts when isMsg is 1.
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (version > current) {
                showUpdateDialog(description);
            } else if (isMsg == 1) {
                toast("已是最新版本");
            }
        } catch (Exception e) {
            if (isMsg == 1) {
                toast("检查更新失败");
            }
        } finally {
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Shared with DownloadApk; close errors are swallowed because they occur during cleanup, after
     * the outcome is already decided.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void showUpdateDialog(final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the activity has started finishing; in that
                // case the update offer is dropped instead of building a dialog on it.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本")
                        .setMessage(description)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The APK sits beside the version file: the text of UPDATE_URL up
                                // to and including its last '/', followed by DOWNLOAD_URL. For
                                // example, a/b/update.xml with DOWNLOAD_URL x.apk gives a/b/x.apk.
                                String url = AppHttpClient.UPDATE_URL.substring(0, AppHttpClient.UPDATE_URL.lastIndexOf('/') + 1) + AppHttpClient.DOWNLOAD_URL;
                                // The click arrives on the main thread, so the blocking download
                                // gets its own thread.
                                new Thread(new DownloadApk(context, url)).start();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * Posts the toast so it is always made on the main thread, whichever thread calls this.
     */
    private void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToast(msg);
            }
        });
    }

    /**
     * 下载安装包到应用目录并打开安装
     */
    public static class DownloadApk implements Runnable {
        private final Context context;
        private final String url;

        public DownloadApk(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * Streams url into a file in CommonUtils.getStorePath() named after the URL's last path
         * segment, replacing any earlier file of that name. It then posts an ACTION_VIEW intent
         * with the APK MIME type so the system installer opens the file, and on any failure it
         * posts a failure toast instead. Subclasses only supply a different URL.
         */
        @Override
        public void run() {
            final Handler handler = new Handler(Looper.getMainLooper());
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                // getFileName keeps the text after the last '/', so a/b/x.apk is stored as x.apk.
                File file = new File(CommonUtils.getStorePath(), StringUtil.getFileName(url));
                conn = (HttpURLConnection) new URL(url).openConnection();
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8192-byte chunks until read reports the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Closes the output before the intent is built so the file is fully written when
                // the installer reads it.
                out.close();
                in.close();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // context may be the application rather than an Activity, and starting an activity
                // from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity is posted to the main thread because this method runs on the
                // download thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast("下载失败");
                    }
                });
            } finally {
                closeQuietly(out);
                closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
