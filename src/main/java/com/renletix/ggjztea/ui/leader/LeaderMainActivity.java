/*
 * Acts as the leader's home screen, turning each tapped entry into an Intent for a statistics,
 * ranking, profile or month screen. Other entries run an action instead: an update check, logout,
 * or launching a companion app. userInfo is refreshed from /user/Index on every resume and passed
 * along when the profile entry is tapped. An automatic update check runs at creation while
 * ProjectApp.isCheckUpdate is false. Two back presses within two seconds close the screen.
 */
package com.renletix.ggjztea.ui.leader;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.LoginActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.paper.MarkListActivity;
import com.renletix.ggjztea.ui.paper.PaperListActivity;
import com.renletix.ggjztea.ui.paper.RedoStuListActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorActivity;
import com.renletix.ggjztea.ui.user.UserModifyActivity;
import com.renletix.ggjztea.uitls.CheckVersionTask;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadXxtTask;
import com.renletix.ggjztea.uitls.DownloadXxyTask;
import com.renletix.ggjztea.uitls.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

/**
 * 教研长底部
 */
public class LeaderMainActivity extends BaseActivity {


    /**
     * Last profile from a successful /user/Index response; null until one arrives.
     */
    private UserInfo userInfo;
    /**
     * Time in ms of the last back press that showed the exit hint; at 0 the first press always
     * shows it, since the difference exceeds 2000.
     */
    private long exitTime = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_leader_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // isCheckUpdate is a static flag that checkUpdate sets, so this automatic check (passing
        // 0) is skipped on later creations while the flag stays true.
        if (!ProjectApp.isCheckUpdate) {
            checkUpdate(0);
        }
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
        // Fetching on each resume keeps userInfo current after returning from other screens such
        // as the profile editor.
        getData();
    }


    @OnClick({R.id.llNode, R.id.llMonth, R.id.userinfo, R.id.txtVerCheck, R.id.llSchoolError, R.id.llLogout, R.id.llTeaRank, R.id.llScore, R.id.llScoreRank, R.id.llErrorRank, R.id.llRedoMark, R.id.llMark, R.id.xxy, R.id.xxt})
    public void onClick(View view) {
        // Left null by cases that act directly (update check, school errors, logout, or a missing
        // companion app), so the check at the end starts nothing for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llScore://考试得分统计
                intent = new Intent(this, PaperListActivity.class);
                // The three PaperListActivity cases differ only in the EXTRA_RANK_TYPE value they
                // pass.
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.SCORE_TYPE);
                break;
            case R.id.llScoreRank://分数排名
                intent = new Intent(this, PaperListActivity.class);
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.SCORE_RANK_TYPE);
                break;
            case R.id.llErrorRank://易错率排名
                intent = new Intent(this, PaperListActivity.class);
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.ERROR_RANK_TYPE);
                break;
            case R.id.userinfo://个人资料
                intent = new Intent(this, UserModifyActivity.class);
                // Passes whatever userInfo holds at tap time, which is null if the profile request
                // has not yet succeeded.
                intent.putExtra("bundle", userInfo);
                break;

            case R.id.llRedoMark://复批学生
                intent = new Intent(this, RedoStuListActivity.class);
                break;

            case R.id.llNode:
                intent = new Intent(this, LeaderNodeActivity.class);
                break;
            case R.id.llTeaRank://教研组排名

                intent = new Intent(this, LeaderGradeListActivity.class);
                break;
            case R.id.llMonth://月份选择
                intent = new Intent(this, LeaderMonthActivity.class);
                break;
            case R.id.txtVerCheck://检查更新
                checkUpdate(1);
                break;
            case R.id.llSchoolError:
                // This screen is started through its own actionStart, so intent stays null here.
                SchoolErrorActivity.actionStart(this);
                break;
            case R.id.llLogout://退出
                logout();
                break;

            case R.id.llMark://批改统计
                intent = new Intent(this, MarkListActivity.class);
                break;
            case R.id.xxy://启动已安装的应用，否则下载
                // getLaunchIntentForPackage returns null when the package is not installed; then a
                // download task runs on a new thread instead.
                intent = this.getPackageManager().getLaunchIntentForPackage("com.renletix.wkxxtea");
                if (intent != null) {
                    ///用户名
                    intent.putExtra("username", PreferenceUtil.getUserName());
                    // The saved user name and password are handed to the launched app as extras.
                    intent.putExtra("password", PreferenceUtil.getPassword());
                } else {
                    DownloadXxyTask downloadTask = new DownloadXxyTask(this);
                    new Thread(downloadTask).start();
                }
                break;
            case R.id.xxt://启动已安装的应用，否则下载
                intent = this.getPackageManager().getLaunchIntentForPackage("com.renletix.xixuetang");
                if (intent != null) {
                    ///用户名
                    intent.putExtra("username", PreferenceUtil.getUserName());
                    intent.putExtra("password", PreferenceUtil.getPassword());
                } else {
                    DownloadXxtTask downloadTask = new DownloadXxtTask(this);
                    new Thread(downloadTask).start();
                }
                break;
            default:
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    private void getData() {
        RequestParams params = new RequestParams();
        httpClient.get("/user/Index", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("个人资料", rawJsonResponse);
                BaseResult<UserInfo> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<UserInfo>>() {
                });
                if (result.isSucced()) {
                    userInfo = result.getD();
                } else {
                    CommonUtils.showToast(result.getM());
                }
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

    private void logout() {
        RequestParams params = new RequestParams();
        // Only a successful response opens LoginActivity and finishes this screen; a failure
        // response shows its message, and a network failure only logs.
        httpClient.post("/account/logout", null, params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("退出成功", rawJsonResponse);
                // Parsed again from the raw text with an explicit TypeReference, as in getData.
                BaseResult<String> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                });
                if (result.isSucced()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                } else {
                    CommonUtils.showToast(result.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }
        });
    }

    //检查更新按钮
    @Override
    public void onActionClicked() {
        // Passes 1 like the txtVerCheck entry, unlike the automatic check in initView, which
        // passes 0.
        checkUpdate(1);
    }

    //检查更新
    private void checkUpdate(int isMsg) {
        // The task runs on its own thread, and the flag is set right after starting it, not when
        // the check completes.
        CheckVersionTask checkTask = new CheckVersionTask(this, isMsg);
        new Thread(checkTask).start();
        ProjectApp.isCheckUpdate = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press counts; key repeats from holding the key, and
        // all other events, fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: presses at 10000 ms and 11500 ms differ by 1500, so the second calls
            // finish(); a press 2500 ms later would only reset exitTime and show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                CommonUtils.showToast("再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning false without calling super keeps the default back handling from running
            // for this press.
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
