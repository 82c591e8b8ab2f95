/*
 * The admin home screen fills in the BaseActivity hooks: it hides the title bar's left icon and
 * home view, and sends four rows to a single click handler. Three of the rows open other screens.
 * The logout row posts to /account/logout and stays here unless the reply parses to a successful
 * BaseResult. On success it opens LoginActivity and finishes this activity; otherwise it toasts
 * the server's message.
 */
package com.renletix.ggjztea.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.LoginActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.ui.user.UserActivity;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 管理员首页：月份统计、知识点统计、个人资料、退出
 */
public class AdminMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_admin_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.hiddenLeftIcon();
        mTitleBar.hiddenToHomeView();
    }

    @Override
    protected void initListener() {
        // Each id must be in activity_admin_main; if one is missing, findViewById returns null and
        // this line throws.
        findViewById(R.id.llMonth).setOnClickListener(this);
        findViewById(R.id.llNode).setOnClickListener(this);
        findViewById(R.id.userinfo).setOnClickListener(this);
        findViewById(R.id.llLogout).setOnClickListener(this);
    }

    /**
     * The screen loads no data; every action starts from a click.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMonth://月份选择
                MonthActivity.actionStart(this);
                break;
            case R.id.llNode://知识点统计
                NodeActivity.actionStart(this);
                break;
            case R.id.userinfo://个人资料
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.llLogout://退出
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // The request sends an empty RequestParams form, and the reply arrives in the JsonHandler
        // callback below.
        httpClient.post("/account/logout", null, new RequestParams(), new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                // JsonHandler's own onSuccess runs first, before this screen's handling.
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("退出成功", rawJsonResponse);
                // The raw body is parsed again into BaseResult<String>, and isSucced on that
                // parsed object decides which branch runs.
                BaseResult<String> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                });
                if (result.isSucced()) {
                    // Finishing right after starting login takes this screen off the back stack,
                    // so Back from the login screen does not return to it.
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                } else {
                    // A failed logout leaves the user on this screen and shows the server's
                    // message from getM.
                    CommonUtils.showToast(result.getM());
                }
            }
        });
    }
}
