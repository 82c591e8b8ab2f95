/*
 * Login screen. It fills in the saved credentials and, on a tap, checks that both fields are
 * non-empty before posting them to /account/login. On success it keeps each Set-Cookie header
 * through ProjectApp and saves the user's credentials, id, login count and subject in preferences.
 * It then opens the admin, leader or main screen and finishes. A progress dialog is shown from
 * request start to finish.
 */
package com.renletix.ggjztea;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.leader.LeaderMainActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.PreferenceUtil;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login)
    Button login;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Focus goes to the title bar before the window turns full screen.
        setTitleBarFocuse();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These calls assume the login layout includes the title bar; without it mTitleBar is null
        // here.
        mTitleBar.hiddenLeftIcon();
        mTitleBar.hiddenToHomeView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Text comes from the preferences written after the last successful login.
        phone.setText(PreferenceUtil.getUserName());
        password.setText(PreferenceUtil.getPassword());
    }

    @OnClick(R.id.login)
    public void onClick() {
        login();
    }



    public void login(){
        // The username is checked first, so at most one toast appears per tap.
        if(StringUtil.isEmpty(phone.getText().toString())){
            CommonUtils.showToast("请输入用户名");
        }
        else if(StringUtil.isEmpty(password.getText().toString())){
            CommonUtils.showToast("请输入密码");
        }
        else {
            RequestParams params = new RequestParams();
            params.put("username",phone.getText().toString());
            params.put("password",password.getText().toString());

            httpClient.post("/account/login", null, params, new JsonHandler<String>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    Log.e("登录成功", rawJsonResponse);

                    // The handler's typed response is a String result, so the raw JSON is parsed
                    // again to get a UserInfo payload.
                    BaseResult result = JSON.parseObject(rawJsonResponse,new TypeReference<BaseResult<UserInfo>>(){});
                    if(result.isSucced()){
                        // Every header is scanned, and each one named Set-Cookie is passed to
                        // ProjectApp in the order received.
                        for (int i = 0; i < headers.length; i++) {
                            Header header = headers[i];
                            // keep the session cookie for later requests
                            if (header.getName().equals("Set-Cookie")) {
                                ProjectApp.setHeaders(header.getValue());
                            }
                        }
                        UserInfo userInfo = (UserInfo) result.getD();
                        PreferenceUtil.setUserName(phone.getText().toString());
                        PreferenceUtil.setPassword(password.getText().toString());
                        PreferenceUtil.setUserId(userInfo.getId());
                        PreferenceUtil.setLoginCount(userInfo.getLoginCount());
                        // Subject code and name are written only when present, so previously
                        // stored values stay when the server omits them.
                        if (userInfo.getSubjectCode() != null) {
                            PreferenceUtil.setUserSubjectCode(userInfo.getSubjectCode());
                        }
                        if (userInfo.getSubjectName() != null) {
                            PreferenceUtil.setUserSubjectName(userInfo.getSubjectName());
                        }
                        // The user type is tested first. For example, type 1 with a non-empty
                        // leader list still goes to the admin screen, while type 2 with three
                        // leaders goes to the leader screen. The leader list must not be null.
                        if (userInfo.getUserType() == 1) {
                            startActivity(new Intent(mContext, AdminMainActivity.class));
                        } else if (userInfo.getLeaderList().size() > 0){
                            startActivity(new Intent(mContext, LeaderMainActivity.class));
                        } else  {
                            startActivity(new Intent(mContext, MainActivity.class));
                        }
                        // Finishing removes the login screen, so back from the next screen does
                        // not return here.
                        finish();

                    }
                    else{
                        // The server's message is shown as is when login is refused.
                        CommonUtils.showToast(result.getM());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseBytes, throwable);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Shown at request start and closed in onFinish, which covers both success and
                    // failure.
                    showDialog("登录中……");

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissDialog();
                }
            });
        }
    }


}
