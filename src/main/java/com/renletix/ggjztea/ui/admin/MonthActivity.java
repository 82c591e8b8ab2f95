/*
 * Shows a twelve-cell month grid for an admin ranking screen and opens a per-month list when a
 * cell is tapped. On start, initData simulates a tap on tvSubject, so onClick sets the mode and
 * getData posts to "/adminRank/month". The success callback fills each cell's text and stores that
 * entry's month as the cell's view tag. Later taps on a cell read the tag back and, depending on
 * the shared state field, start either SubjectRankListActivity or GradeListActivity. The view
 * fields are filled by MonthActivity$$ViewBinder, which must run before initData touches them.
 */
package com.renletix.ggjztea.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MonthActivity extends BaseActivity {

    /**
     * tvSubject and tvTea work as a two-way toggle: onClick always selects one and deselects the
     * other, so exactly one appears selected after the first load.
     */
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvTea)
    TextView tvTea;
    /**
     * tvMonth1 to tvMonth12 show the year text of response entries 0 to 11 in that order; they
     * have no click handler of their own.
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
     * The rlMonth containers are the tappable cells; each one's tag holds the month from the same
     * response index as its matching tvMonth view.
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
     * Only onClick reads this value, to choose the destination activity; the request in getData is
     * identical in both modes.
     */
    private int state = 0;//显示数据状态  0科目  1老师

    /**
     * Puts no extras on the Intent, so the screen needs no input from its caller.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MonthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_month;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Goes through the bound click listener and onClick, so the first load always runs in
        // subject mode (state 0), with tvSubject selected.
        tvSubject.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so ProjectApp.addActivity is called again for the same instance
        // each time the screen comes back to the front.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }
    @OnClick({R.id.tvSubject, R.id.tvTea, R.id.rlMonth1, R.id.rlMonth2, R.id.rlMonth3, R.id.rlMonth4, R.id.rlMonth5,
            R.id.rlMonth6, R.id.rlMonth7, R.id.rlMonth8, R.id.rlMonth9, R.id.rlMonth10, R.id.rlMonth11, R.id.rlMonth12})
    public void onClick(View view) {
        // Each mode switch re-fetches the same data; only the selection and state change.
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
                // the month tag is only set once the data has loaded
                if (view.getTag() == null) {
                    break;
                }
                // The tag comes from Month.getMonth(), and its string form must be a decimal
                // integer or parseInt throws. For example, if entry 2 had month 3, tapping
                // rlMonth3 in teacher mode opens GradeListActivity with 3.
                int month = Integer.parseInt(view.getTag().toString());
                // Any value other than 0 takes the else branch, so state 1 and any other value
                // both open GradeListActivity.
                if (state == 0) {
                    SubjectRankListActivity.actionStart(this, month);
                } else {
                    GradeListActivity.actionStart(this, month);
                }
                break;
        }
    }

    private void getData() {

        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the handler's typed response is not used, and the raw JSON
        // is parsed again below.
        httpClient.post("/adminRank/month", params, new JsonHandler<String>() {
            //请求成功
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // Parses the raw body into a list of Month entries, because the handler's own type
                // argument is String.
                BaseResult<List<Month>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<Month>>>() {
                });
                if (baseResult.isSucced()) {
                    List<Month> monthList = baseResult.getD();
                    // Cells are filled only when the list has exactly 12 entries; with any other
                    // size, text and tags from an earlier load stay as they were, and cells that
                    // were never loaded keep a null tag.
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
                    // A non-empty list still shows the loaded toast even when its size was not 12
                    // and nothing was filled.
                    if (monthList.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                } else {
                    // Shows the server's message text when the result is not marked successful.
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            //请求失败
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // Only the status code is logged; the cells and tags are left unchanged.
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened in onStart is closed in onFinish, which runs after either
                // success or failure.
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }
}
