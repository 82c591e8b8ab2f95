/*
 * Shows a leader's month ranking board: twelve month slots filled from the server, plus two tabs
 * that decide which ranking screen a tapped month opens. On startup initData clicks the teacher
 * tab, which sets state to 1 and calls getData. getData posts to the month endpoint, and on
 * success writes each returned entry's year into a slot's TextView and its month into the matching
 * container's tag. Tapping a container later reads that tag back and opens SubjectRankListActivity
 * when state is 0, otherwise LeaderGradeListActivity. The views are injected by the generated
 * binder below.
 */
package com.renletix.ggjztea.ui.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.renletix.ggjztea.model.Month;
import com.renletix.ggjztea.ui.admin.SubjectRankListActivity;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 名称：领导的的月成绩榜
 */
public class LeaderMonthActivity extends BaseActivity {

    /**
     * The two tab views. onClick marks one selected and the other unselected, so exactly one tab
     * appears active after any tab click.
     */
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvTea)
    TextView tvTea;
    /**
     * tvMonth1 to tvMonth12 show the year text of list entries 0 to 11 once a full list of twelve
     * arrives; they are not clickable themselves.
     */
    @Bind(R.id.tvMonth1)
    TextView tvMonth1;
    @Bind(R.id.tvMonth2)
    TextView tvMonth2;
    @Bind(R.id.tvMonth3)
    TextView tvMonth3;
    @Bind(R.id.tvMonth4)
    TextView tvMonth4;
    @Bind(R.id.tvMonth5)
    TextView tvMonth5;
    @Bind(R.id.tvMonth6)
    TextView tvMonth6;
    @Bind(R.id.tvMonth7)
    TextView tvMonth7;
    @Bind(R.id.tvMonth8)
    TextView tvMonth8;
    @Bind(R.id.tvMonth9)
    TextView tvMonth9;
    @Bind(R.id.tvMonth10)
    TextView tvMonth10;
    @Bind(R.id.tvMonth11)
    TextView tvMonth11;
    @Bind(R.id.tvMonth12)
    TextView tvMonth12;
    /**
     * Clickable month containers. The tag on each one carries the month value that onClick parses,
     * and getData sets it only when the response holds exactly twelve entries.
     */
    @Bind(R.id.rlMonth1)
    RelativeLayout rlMonth1;
    @Bind(R.id.rlMonth2)
    RelativeLayout rlMonth2;
    @Bind(R.id.rlMonth3)
    RelativeLayout rlMonth3;
    @Bind(R.id.rlMonth4)
    RelativeLayout rlMonth4;
    @Bind(R.id.rlMonth5)
    RelativeLayout rlMonth5;
    @Bind(R.id.rlMonth6)
    RelativeLayout rlMonth6;
    @Bind(R.id.rlMonth7)
    RelativeLayout rlMonth7;
    @Bind(R.id.rlMonth8)
    RelativeLayout rlMonth8;
    @Bind(R.id.rlMonth9)
    RelativeLayout rlMonth9;
    @Bind(R.id.rlMonth10)
    RelativeLayout rlMonth10;
    @Bind(R.id.rlMonth11)
    RelativeLayout rlMonth11;
    @Bind(R.id.rlMonth12)
    RelativeLayout rlMonth12;
    /**
     * Hidden in initView and not touched again in this class.
     */
    @Bind(R.id.llTeaOrSub)
    LinearLayout llTeaOrSub;

    /**
     * Set only by the tab clicks and read only when a month is tapped. It is never sent to the
     * server.
     */
    private int state = 0; //0是科目榜，1是班级榜

    /**
     * Starts the screen without extras, so everything it shows comes from getData.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LeaderMonthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_month;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hidden before any data arrives.
        llTeaOrSub.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs the same path as a real tap on the teacher tab: state becomes 1 and the first
        // request is sent. tvTea must already be bound here, or this throws a
        // NullPointerException.
        tvTea.performClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.tvSubject, R.id.tvTea, R.id.rlMonth1, R.id.rlMonth2, R.id.rlMonth3, R.id.rlMonth4, R.id.rlMonth5, R.id.rlMonth6,
            R.id.rlMonth7, R.id.rlMonth8, R.id.rlMonth9, R.id.rlMonth10, R.id.rlMonth11, R.id.rlMonth12})
    public void onClick(View view) {
        // Both tab cases switch state and then reload. The request is the same for either tab, so
        // the months shown do not change, only where a month tap leads.
        switch (view.getId()) {
            case R.id.tvSubject:
                tvSubject.setSelected(true);
                tvTea.setSelected(false);
                state = 0;
                getData();
                break;
            case R.id.tvTea:
                tvTea.setSelected(true);
                tvSubject.setSelected(false);
                state = 1;
                getData();
                break;
            // All twelve month containers share one path. They differ only in the tag that getData
            // stored on them.
            case R.id.rlMonth1:
            case R.id.rlMonth2:
            case R.id.rlMonth3:
            case R.id.rlMonth4:
            case R.id.rlMonth5:
            case R.id.rlMonth6:
            case R.id.rlMonth7:
            case R.id.rlMonth8:
            case R.id.rlMonth9:
            case R.id.rlMonth10:
            case R.id.rlMonth11:
            case R.id.rlMonth12:
                // The tag is turned into text and parsed. For example, a tag of 7 gives m = 7.
                // A container that getData has not tagged yet is ignored.
                if (view.getTag() == null) {
                    break;
                }
                int m = Integer.parseInt(view.getTag().toString());
                // With state 0 (subject tab) the month goes to the subject ranking, and with any
                // other value it goes to the leader grade list.
                if (state == 0) {
                    SubjectRankListActivity.actionStart(LeaderMonthActivity.this, m);
                } else {
                    LeaderGradeListActivity.actionStart(LeaderMonthActivity.this, m);
                }
                break;
        }
    }

    /**
     * 获取月份列表，并填充到各月份条目
     */
    private void getData() {
        // The params are empty: the request carries neither the tab state nor a year.
        RequestParams params = new RequestParams();
        httpClient.post("/adminRank/month", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                Log.e("我的卷子", responseString);
                // The handler is typed as String, so the raw body is parsed again here into a
                // typed list of Month entries.
                BaseResult<List<Month>> result = JSON.parseObject(responseString,
                        new TypeReference<BaseResult<List<Month>>>() {
                        });
                if (result.isSucced()) {
                    List<Month> monthList = result.getD();
                    // Slots are filled only for exactly twelve entries, with entry i going to slot
                    // i+1. With any other count the slots keep their earlier text and tags, but
                    // the toast below still reports a load.
                    if (monthList.size() == 12) {
                        tvMonth1.setText(monthList.get(0).getYear());
                        rlMonth1.setTag(monthList.get(0).getMonth());
                        tvMonth2.setText(monthList.get(1).getYear());
                        rlMonth2.setTag(monthList.get(1).getMonth());
                        tvMonth3.setText(monthList.get(2).getYear());
                        rlMonth3.setTag(monthList.get(2).getMonth());
                        tvMonth4.setText(monthList.get(3).getYear());
                        rlMonth4.setTag(monthList.get(3).getMonth());
                        tvMonth5.setText(monthList.get(4).getYear());
                        rlMonth5.setTag(monthList.get(4).getMonth());
                        tvMonth6.setText(monthList.get(5).getYear());
                        rlMonth6.setTag(monthList.get(5).getMonth());
                        tvMonth7.setText(monthList.get(6).getYear());
                        rlMonth7.setTag(monthList.get(6).getMonth());
                        tvMonth8.setText(monthList.get(7).getYear());
                        rlMonth8.setTag(monthList.get(7).getMonth());
                        tvMonth9.setText(monthList.get(8).getYear());
                        rlMonth9.setTag(monthList.get(8).getMonth());
                        tvMonth10.setText(monthList.get(9).getYear());
                        rlMonth10.setTag(monthList.get(9).getMonth());
                        tvMonth11.setText(monthList.get(10).getYear());
                        rlMonth11.setTag(monthList.get(10).getMonth());
                        tvMonth12.setText(monthList.get(11).getYear());
                        rlMonth12.setTag(monthList.get(11).getMonth());

                    }
                    // An empty list gets a no-data toast and any non-empty list gets a loaded
                    // toast, whatever its size.
                    if (monthList.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                } else {
                    // When the server reports failure, its message is shown and the slots stay
                    // unchanged.
                    CommonUtils.showToast(result.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                // A transport failure is only logged with its status code. The user sees no toast,
                // and onFinish still dismisses the dialog.
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFinish, which the handler calls
                // after either success or failure.
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog from onStart so it cannot outlive the request.
                dismissDialog();
            }
        });
    }
}
