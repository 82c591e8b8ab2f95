/*
 * Wraps the async HTTP client so callers pass paths relative to a root address. Unless callers
 * supply their own headers, requests send the saved session cookie from ProjectApp. Each short
 * post and get overload passes its call on to one full overload of its kind, which replaces null
 * parameters with an empty set, logs the full address and hands the request to the library with
 * the stored context. getHttpClient builds a new client with a 30 second timeout on every call,
 * and getAbsolutePath is the only call that skips the root prefix.
 */
package com.renletix.ggjztea.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.renletix.ggjztea.application.ProjectApp;

import cz.msebera.android.httpclient.Header;

/**
 * 异步网络请求的客户端
 * 封装原生异步请求，加入Cookie请求头
 *
 */
public class AppHttpClient extends AsyncHttpClient {

    // 各地址可由系统属性 ggjztea.<常量名> 指定（如本机的测试服务器）
    public static final String UPDATE_URL = System.getProperty("ggjztea.UPDATE_URL", "http://update.example/app/version.xml");      //升级用
    /**
     * A bare file name, not a full address, and unlike the constants around it, it cannot be
     * changed by a system property.
     */
    public static final String DOWNLOAD_URL = "xixuejuanzitea.apk";                //下载用
    public static final String XXY_DOWNLOAD_URL = System.getProperty("ggjztea.XXY_DOWNLOAD_URL", "http://downloads.example/apk/xixueyuantea.apk");          // 喜学园地址
    public static final String XXT_DOWNLOAD_URL = System.getProperty("ggjztea.XXT_DOWNLOAD_URL", "http://downloads.example/apk/xixuetang.apk");          // 喜学堂地址

    /**
     * Passed with every request so the library ties the request to the caller's context.
     */
    private Context context;

    public static final String RESOURCE_ROOT = System.getProperty("ggjztea.RESOURCE_ROOT", "http://app.example/");
    public static final String ROOTURL = System.getProperty("ggjztea.ROOTURL", "http://app.example/TApi");

    /**
     * Private, so clients come only from getHttpClient. The timeout is in milliseconds: 30 * 1000
     * = 30000.
     */
    private AppHttpClient(Context context) {
        this.context = context;
        super.setTimeout(30 * 1000);
    }

    /**
     * POST提交，使用保存的Cookie请求头
     */
    @Override
    public RequestHandle post(final String url, final RequestParams params, final ResponseHandlerInterface responseHandler) {
        return post(url, ProjectApp.getHeaders(), params, null, responseHandler);
    }

    /**
     * 自动转到POST提交
     */
    public RequestHandle post(final String url, Header[] headers, final RequestParams params, final ResponseHandlerInterface responseHandler) {
        return post(url, headers, params, null, responseHandler);
    }

    /**
     * For example, the path /account/login becomes ROOTURL followed by /account/login. Null
     * headers send no extra headers, and null params become an empty parameter set.
     */
    public RequestHandle post(final String url, Header[] headers, final RequestParams extraParams, final String contentType, final ResponseHandlerInterface responseHandler) {
        final RequestParams params;
        if (extraParams == null) {
            params = new RequestParams();
        } else {
            params = extraParams;
        }
        Log.e("httpUrl", getRootUrl() + url);
        return super.post(context, getRootUrl() + url, headers, params, contentType, responseHandler);
    }

    /**
     * GET提交，使用保存的Cookie请求头
     */
    @Override
    public RequestHandle get(final String url, final ResponseHandlerInterface responseHandler) {
        return get(url, ProjectApp.getHeaders(), null, responseHandler);
    }

    /**
     * Unlike the other get calls, url is used as given, so it must already be a full address. The
     * saved cookie is still attached.
     */
    public RequestHandle getAbsolutePath(final String url, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        return super.get(context, url, ProjectApp.getHeaders(), params, responseHandler);
    }

    /**
     * GET提交，使用指定的请求头
     */
    public RequestHandle get(final String url, Header[] headers, final ResponseHandlerInterface responseHandler) {
        return get(url, headers, null, responseHandler);
    }

    /**
     * 自动转到GET提交
     */
    @Override
    public RequestHandle get(final String url, final RequestParams params, final ResponseHandlerInterface responseHandler) {
        // Overrides the library signature so that plain get(url, params, handler) calls also get
        // the prefix and the cookie.
        return get(url, ProjectApp.getHeaders(), params, responseHandler);
    }

    /**
     * 提交
     */
    public RequestHandle get(final String url, Header[] headers, final RequestParams extraParams, final ResponseHandlerInterface responseHandler) {
        final RequestParams params;
        if (extraParams == null) {
            params = new RequestParams();
        } else {
            params = extraParams;
        }
        // Logged at error level, so every request address shows in the log.
        Log.e("httpUrl", getRootUrl() + url);
        return super.get(context, getRootUrl() + url, headers, params, responseHandler);
    }

    /**
     * Not cached: each call returns a new client, so settings made on one client do not carry over
     * to another.
     */
    public static AppHttpClient getHttpClient(final Context context) {
        return new AppHttpClient(context);
    }

    public static String getRootUrl() {
        return ROOTURL;
    }

    public static String getResourceRootUrl() {
        return RESOURCE_ROOT;
    }

}
