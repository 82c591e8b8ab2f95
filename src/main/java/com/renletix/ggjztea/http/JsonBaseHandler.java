/*
 * Base response handler that adds app-wide behaviour to the library's JSON handler. It provides a
 * hook telling whether a success result needs a toast, and a failure step that warns when the
 * device has no network. Subclasses call super.onFailure first and then add their own messages.
 */
package com.renletix.ggjztea.http;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.PhoneUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Json实体响应类，基础类，所有响应都必须有的功能可以在这里编写
 *
 */
public abstract class JsonBaseHandler<TYPE_RESPONSE extends BaseResult> extends
        BaseJsonHttpResponseHandler<TYPE_RESPONSE> {
    /**
     * Success消息提示
     *
     * @return 是否需要toast
     */
    public boolean onSuccessToast(final TYPE_RESPONSE baseResult) {
        // Both checks return false here, so the answer is false unless a subclass overrides one of
        // them.
        return interfaceError(baseResult) || interfaceStatesException(baseResult);
    }

    /**
     * 接口错误
     */
    protected boolean interfaceError(final TYPE_RESPONSE baseResult) {
        return false;
    }

    /**
     * 接口状态异常
     */
    protected boolean interfaceStatesException(final TYPE_RESPONSE baseResult) {
        return false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                          TYPE_RESPONSE errorResponse) {
        // The warning appears only when the device reports no network; other failures show nothing
        // at this level.
        if (!PhoneUtil.isNetworkAvailable()) {
            CommonUtils.showToast("网络不给力");
        }
    }

}
