/*
 * Downloads server files to local paths that mirror their server paths under
 * CommonUtils.getStorePath(), and reuses a file that already exists there. download maps the URL
 * with getLocalFile and returns early when the file is present. Otherwise it fetches the file
 * through the app's HTTP client into a .tmp sibling and renames it into place on success.
 * downloadOrOpen chains download into openFile, which hands the file to whichever app handles its
 * type.
 */
package com.renletix.ggjztea.uitls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.renletix.ggjztea.http.AppHttpClient;

import java.io.File;
import java.net.URI;

import cz.msebera.android.httpclient.Header;

/**
 * 服务器文件的下载与打开：文件下载到应用目录（CommonUtils.getStorePath()）下，
 * 按服务器上的路径存放，已下载过的不再下载
 */
public class DownloadUtil {

    /**
     * 下载完成的回调，参数为本地文件路径
     */
    public interface OnDownloadSuccess {
        void onSuccess(String path);
    }

    /**
     * 下载文件，本地已有时直接回调
     *
     * @param url 文件的完整地址
     */
    public static void download(Context context, String url, final OnDownloadSuccess listener) {
        // Presence alone counts as cached, so an existing file is never refreshed; in that case
        // the listener is called at once on the caller's thread.
        final File localFile = getLocalFile(url);
        if (localFile.exists()) {
            listener.onSuccess(localFile.getPath());
            return;
        }
        // Creates the mirrored directory chain so that the .tmp file can be written into it.
        File parent = localFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // 先写入临时文件，下载完整后再改名，失败时不留下残缺的文件
        final File tmpFile = new File(localFile.getPath() + ".tmp");
        // The response handler writes the body into tmpFile; the callbacks below decide whether it
        // becomes the real file.
        AppHttpClient.getHttpClient(context).getAbsolutePath(url, new FileAsyncHttpResponseHandler(tmpFile) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                // The rename moves the finished download into place; if it fails, the copy is
                // deleted and the listener is not called.
                if (response.renameTo(localFile)) {
                    listener.onSuccess(localFile.getPath());
                } else {
                    response.delete();
                    CommonUtils.showToast("下载失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                Log.e("DownloadUtil", "download failed: " + statusCode, throwable);
                // The target path is never created on failure, so a later call tries the download
                // again.
                tmpFile.delete();
                CommonUtils.showToast("下载失败");
            }
        });
    }

    /**
     * 本地已有时打开，否则下载后打开
     *
     * @param url 文件的完整地址
     */
    public static void downloadOrOpen(final Context context, String url) {
        download(context, url, new OnDownloadSuccess() {
            @Override
            public void onSuccess(String path) {
                openFile(context, new File(path));
            }
        });
    }

    /**
     * 用能打开此类文件的应用打开
     */
    private static void openFile(Context context, File file) {
        // Stays null when the name has no extension or the extension is unknown to MimeTypeMap.
        String type = null;
        String name = file.getName();
        // lastIndexOf takes only the final extension, lowercased before lookup: report.v2.PDF is
        // looked up as pdf.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        if (type == null) {
            // A wildcard type lets any viewer match instead of none.
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        // context may not be an Activity, and starting an activity from one needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast("没有可以打开此文件的应用");
        }
    }

    /**
     * 文件在应用目录下的位置：资源根地址下的文件按其相对路径存放，其他地址按地址中的路径存放
     */
    private static File getLocalFile(String url) {
        String path;
        String root = AppHttpClient.getResourceRootUrl();
        // Example: with root r/ and url r/img/a.png, the file is stored as img/a.png under the
        // store path. Other URLs use their URI path, such as /files/b.doc. A URL that cannot be
        // parsed as a URI falls back to its last segment.
        if (url.startsWith(root)) {
            path = url.substring(root.length());
        } else {
            try {
                path = new URI(url).getPath();
            } catch (Exception e) {
                path = StringUtil.getFileName(url);
            }
        }
        // Covers a URL equal to the root or one with no path; its last segment is used instead.
        if (StringUtil.isEmpty(path)) {
            path = StringUtil.getFileName(url);
        }
        return new File(CommonUtils.getStorePath(), path);
    }
}
