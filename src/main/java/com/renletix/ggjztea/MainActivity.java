/*
 * Home screen. On creation it starts a background version check once per process, and on every
 * resume it reloads the user's profile. Its single click handler either builds an Intent for a
 * list or profile screen or runs an action in place: a manual version check, logout, or launching
 * or downloading a companion app. Logout returns to the login screen. Pressing back twice within
 * two seconds finishes the activity.
 */
package com.renletix.ggjztea;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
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

public class MainActivity extends BaseActivity {

    /**
     * Set by getData; stays null until the first successful response, so a profile tap before then
     * passes a null extra.
     */
    private UserInfo userInfo;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ProjectApp.isCheckUpdate is set by checkUpdate, so recreating this screen does not
        // repeat the automatic check. The automatic check passes 0, while a manual tap passes 1.
        if (!ProjectApp.isCheckUpdate){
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
        // Reloading on each resume picks up profile changes made on screens opened from here.
        getData();
    }

    @OnClick({R.id.llMark, R.id.llScore, R.id.llScoreRank, R.id.llErrorRank, R.id.userinfo, R.id.txtVerCheck, R.id.llSchoolError, R.id.llLogout, R.id.xxy, R.id.llRedoMark,R.id.xxt})
    public void onClick(View view) {
        // intent stays null for actions handled in place, such as the version check, logout,
        // downloads and the school-error screen, which starts itself.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llMark:
                intent = new Intent(this, MarkListActivity.class);
                break;
            case R.id.llScore:
                intent = new Intent(this, PaperListActivity.class);
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.SCORE_TYPE);
                break;
            case R.id.llScoreRank:
                intent = new Intent(this, PaperListActivity.class);
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.SCORE_RANK_TYPE);
                break;
            case R.id.llErrorRank:
                intent = new Intent(this, PaperListActivity.class);
                intent.putExtra(PaperListActivity.EXTRA_RANK_TYPE, PaperListActivity.ERROR_RANK_TYPE);
                break;
            case R.id.userinfo:
                intent = new Intent(this, UserModifyActivity.class);
                intent.putExtra(BUNDLE, userInfo);
                break;
            case R.id.txtVerCheck:
                checkUpdate(1);
                break;
            case R.id.llSchoolError:
                SchoolErrorActivity.actionStart(MainActivity.this);
                break;
            case R.id.llLogout:
                logout();
                break;
            case R.id.xxy:
                // launch the companion app if installed, otherwise download it
                intent = getPackageManager().getLaunchIntentForPackage("com.renletix.wkxxtea");
                if (intent != null) {
                    intent.putExtra("username", PreferenceUtil.getUserName());
                    intent.putExtra("password", PreferenceUtil.getPassword());
                }
                else{
                    DownloadXxyTask downloadTask = new DownloadXxyTask(this);
                    new Thread(downloadTask).start();
                }
                break;
            case R.id.xxt:
                intent = getPackageManager().getLaunchIntentForPackage("com.renletix.xixuetang");
                if (intent != null) {
                    intent.putExtra("username", PreferenceUtil.getUserName());
                    intent.putExtra("password", PreferenceUtil.getPassword());
                }
                else{
                    DownloadXxtTask downloadTask = new DownloadXxtTask(this);
                    new Thread(downloadTask).start();
                }
                break;
            case R.id.llRedoMark:
                intent = new Intent(this, RedoStuListActivity.class);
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
                // The raw JSON is parsed again so that the payload comes back typed as UserInfo.
                BaseResult<UserInfo> userInfoBaseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<UserInfo>>() {
                });
                if (userInfoBaseResult.isSucced()) {
                    userInfo = userInfoBaseResult.getD();
                } else {
                    CommonUtils.showToast(userInfoBaseResult.getM());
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
        // Logout shows no progress dialog. Only a successful result leaves this screen; a failure
        // only logs its status code.
        httpClient.post("/account/logout", null, params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("退出成功", rawJsonResponse);

                BaseResult result = JSON.parseObject(rawJsonResponse,new TypeReference<BaseResult<String>>(){});

                if(result.isSucced()){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                else{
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

    private void checkUpdate(int isMsg) {
        CheckVersionTask checkVersionTask = new CheckVersionTask(this, isMsg);
        // The task runs on its own thread. The flag is set right after the thread starts, not when
        // the check ends, so a failed check still counts as done.
        new Thread(checkVersionTask).start();
        ProjectApp.isCheckUpdate = true;
    }

    // back pressed twice within two seconds closes the app
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean retval = false;
        // Only the first down event of the back key is handled here; repeats and all other events
        // go to the normal dispatch. For example, with exitTime at 0, a press at time t shows the
        // toast and stores t. A second press 1500 ms later finishes the activity, while one 2500
        // ms later shows the toast again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                CommonUtils.showToast("再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            retval = false;
        } else {
            retval = super.dispatchKeyEvent(event);
        }
        return retval;
    }
}
