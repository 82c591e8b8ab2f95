/*
 * Shows the profile returned by /user/Index and links to the edit and password screens. Each
 * onResume fetches the profile, showing a loading dialog from onStart to onFinish. A successful
 * result is parsed into BaseResult<UserInfo>, stored in userInfo and written into the labels and
 * photo; a failed result shows the server message. btnInfo passes the current userInfo to
 * UserModifyActivity, and btnPwd opens ResetPasswordActivity.
 */
package com.renletix.ggjztea.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

public class UserActivity extends BaseActivity {

    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvCode)
    TextView tvCode;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvGrade)
    TextView tvGrade;
    @Bind(R.id.btnInfo)
    Button btnInfo;
    @Bind(R.id.btnPwd)
    Button btnPwd;

    /**
     * Stays null until the first successful load, and setData does nothing while it is null.
     */
    private UserInfo userInfo;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, including returns from the screens opened
        // here, so the labels show the latest server data.
        getData();
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.btnInfo, R.id.btnPwd,R.id.imgUser})
    public void onClick(View view) {
        // imgUser is routed here as well, but no case matches its id, so tapping the photo does
        // nothing.
        switch (view.getId()) {
            case R.id.btnInfo:
                Intent intent = new Intent(this, UserModifyActivity.class);
                // Sends whatever userInfo holds at that moment, which is null if the profile has
                // not loaded yet.
                intent.putExtra("bundle", userInfo);
                startActivity(intent);
                break;
            case R.id.btnPwd:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        httpClient.get("/user/Index", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, com.renletix.ggjztea.http.BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("个人资料", rawJsonResponse);
                // The raw JSON is parsed with an explicit UserInfo type, because the handler's own
                // response type is String.
                BaseResult<UserInfo> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<UserInfo>>() {
                });
                if (result.isSucced()) {
                    // getD holds the payload, which is kept for the edit button and then
                    // displayed.
                    userInfo = result.getD();
                    setData();
                } else
                    CommonUtils.showToast(result.getM());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据加载…");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    private void setData() {
        if (userInfo != null) {
            // String concatenation prints a null field as the text "null". Only the grade is
            // guarded below.
            tvCode.setText("账号：" + userInfo.getCode());
            tvName.setText("姓名：" + userInfo.getName());
            tvSubject.setText("学科：" + userInfo.getSubjectName());

            // A missing grade shows as an empty value after the label, for example "年级：" alone.
            String gradeName = userInfo.getGradeName() == null ? "" : userInfo.getGradeName();
            tvGrade.setText("年级：" + gradeName);
            // The stored photo path is appended to a fixed base address, so a path "a/b.jpg" loads
            // the base followed by "a/b.jpg".
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + userInfo.getPhoto(), imgUser);
        }
    }

}
