/*
 * Validates a password-change form and submits it. The checks run in a fixed order, and only the
 * first failing one is reported as a toast. Only when all of them pass are the old and new
 * passwords posted to /user/changepassword. The raw JSON reply is parsed into BaseResult: on
 * success the screen shows a toast and closes, otherwise the server's message is shown. The screen
 * is added to ProjectApp on resume and removed on destroy.
 */
package com.renletix.ggjztea.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.new_password)
    EditText newPassword;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.submit)
    TextView submit;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarFocuse();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.submit)
    public void onClick() {
        reset();
    }

    private void reset() {
        RequestParams params = new RequestParams();

        if (StringUtil.isEmpty(oldPassword.getText().toString())) {
            CommonUtils.showToast("请输入原密码");
        } else if (StringUtil.isEmpty(newPassword.getText().toString())) {
            CommonUtils.showToast("请输入新密码");
        } else if (newPassword.getText().toString().length() < 6 || newPassword.getText().toString().length() > 18) {
            CommonUtils.showToast("密码长度应为6-18位");
        } else if (StringUtil.isEmpty(password.getText().toString())) {
            CommonUtils.showToast("请再次输入密码");
        } else if (!newPassword.getText().toString().equals(password.getText().toString())) {
            CommonUtils.showToast("两次输入密码不一致");
        } else {
            // The confirmation field is only compared locally and is never sent.
            params.put("original_password", oldPassword.getText().toString());
            params.put("password", newPassword.getText().toString());
            httpClient.post("/user/changepassword", params, new JsonHandler<String>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, com.renletix.ggjztea.http.BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    Log.e("修改密码", rawJsonResponse);
                    // The raw string is parsed again with an explicit type, because the handler is
                    // declared for String and does not give a typed result.
                    com.renletix.ggjztea.http.BaseResult<String> result = JSON.parseObject(rawJsonResponse, new TypeReference<com.renletix.ggjztea.http.BaseResult<String>>() {
                    });
                    // On failure the screen stays open so the user can correct the input and
                    // resubmit.
                    if (result.isSucced()) {
                        CommonUtils.showToast("修改成功");
                        finish();
                    } else
                        CommonUtils.showToast(result.getM());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseBytes, throwable);
                    // Transport failures are only logged, so the user sees no message in this
                    // case.
                    Log.e("失败", statusCode + "");
                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeActivity in onDestroy, which keeps the screen listed in ProjectApp
        // while it is alive.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }
}
