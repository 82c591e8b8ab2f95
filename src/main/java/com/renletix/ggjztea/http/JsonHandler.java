/*
 * Concrete JSON handler whose result type is a BaseResult of T. It logs successes and, after the
 * base network check, turns failure status codes into toasts.
 */
package com.renletix.ggjztea.http;

import android.util.Log;

import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Json实体处理类
 *
 */
public class JsonHandler<T> extends JsonBaseHandler<BaseResult<T>> {
    protected BaseResult<T> baseResult;

    public JsonHandler() {
        // Starts with an empty result so a subclass reading the field never sees null. The shown
        // code never fills it.
        baseResult = new BaseResult<>();
    }

    @Override
    protected BaseResult<T> parseResponse(String rawJsonData, boolean isFailure)
            throws Throwable {
        // Always returns null, so onSuccess receives a null response and callers must parse
        // rawJsonResponse themselves, as the splash login does.
        return null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                          BaseResult<T> response) {
        Log.d("====", "onSuccess:" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          String rawJsonData, BaseResult<T> errorResponse) {
        // The base no-network check runs first, and the switch below always shows a toast, so with
        // no network two toasts appear.
        super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);


        // Only 404 and 500 have their own text. Every other status code gets the generic network
        // message.
        switch (statusCode) {
            case 404:
                CommonUtils.showToast("访问路径错误");
                break;
            case 500:
                CommonUtils.showToast("服务器内部错误");
                break;
            default:
                CommonUtils.showToast("网络异常");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
