/*
 * Shows a full-screen splash for one second, then tries to sign in automatically with stored
 * credentials and opens the screen that fits the account. onCreate may fill missing stored
 * credentials from intent extras before it schedules login(), so login() reads whatever is saved
 * by then. On success, login() posts the credentials through AppHttpClient and saves the session
 * cookie in ProjectApp and the user fields in PreferenceUtil before choosing a main screen.
 * Without credentials it opens SplashFirstActivity, and on a rejected or failed request it opens
 * LoginActivity.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.leader.LeaderMainActivity;
import com.renletix.ggjztea.uitls.PreferenceUtil;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 闪屏类
 *
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        String phone = PreferenceUtil.getUserName();
        String password = PreferenceUtil.getPassword();
        // Intent extras are used only when a stored value is missing, and only when both extras
        // are non-empty. A saved login is therefore not replaced here, and a half-filled pair is
        // ignored.
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password)) {
            String username = getIntent().getStringExtra("username");
            String passwords = getIntent().getStringExtra("password");
            if (StringUtil.isNotEmpty(username) && StringUtil.isNotEmpty(passwords)) {
                PreferenceUtil.setUserName(username);
                PreferenceUtil.setPassword(passwords);
            }
        }
        // The Handler is created on the main thread, so login() and the screen changes it makes
        // run there after 1000 ms. This keeps the splash visible for one second.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                login();
            }
        }, 1000);
    }

    private void login() {
        String phone = PreferenceUtil.getUserName();
        String password = PreferenceUtil.getPassword();
        // There is still no complete pair after the extras step, so no request is made and the
        // first-run screen opens.
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password)) {
            startActivity(new Intent(SplashActivity.this, SplashFirstActivity.class));
            finish();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("username", phone);
        params.put("password", password);
        // Headers are passed as null, so this request carries no stored cookie. AppHttpClient puts
        // its root address in front of the path.
        AppHttpClient.getHttpClient(this).post("/account/login", null, params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("登录成功", rawJsonResponse);
                // The typed response argument is not used because JsonHandler.parseResponse
                // returns null, so the raw JSON is parsed again as a BaseResult holding UserInfo.
                BaseResult<UserInfo> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<UserInfo>>() {});
                if (baseResult.isSucced()) {
                    // Each Set-Cookie value replaces the stored cookie through
                    // ProjectApp.setHeaders. If several such headers arrive, only the last one is
                    // kept and sent on later requests.
                    for (int i = 0; i < headers.length; i++) {
                        Header header = headers[i];
                        // 会话Cookie不写入日志
                        if (header.getName().equals("Set-Cookie")) {
                            ProjectApp.setHeaders(header.getValue());
                        } else {
                            Log.e(header.getName(), header.getValue());
                        }
                    }
                    final UserInfo user = baseResult.getD();
                    PreferenceUtil.setUserId(user.getId());
                    PreferenceUtil.setLoginCount(user.getLoginCount());
                    // Subject code and name are saved only when present, so a null leaves any
                    // earlier saved value in place.
                    if (user.getSubjectCode() != null) {
                        PreferenceUtil.setUserSubjectCode(user.getSubjectCode());
                    }
                    if (user.getSubjectName() != null) {
                        PreferenceUtil.setUserSubjectName(user.getSubjectName());
                    }

                    // User type 1 goes to the admin screen first. Otherwise a non-empty leader
                    // list selects the leader screen, and everyone else gets MainActivity.
                    if (user.getUserType() == 1) {
                        startActivity(new Intent(SplashActivity.this, AdminMainActivity.class));
                    } else if (user.getLeaderList().size() > 0) {
                        startActivity(new Intent(SplashActivity.this, LeaderMainActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Any failed request also falls back to manual login, after the base handler has
                // shown its messages.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
