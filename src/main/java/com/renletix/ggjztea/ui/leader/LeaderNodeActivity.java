/*
 * Lets a leader pick a grade from a server-supplied list and shows a NodeFragment for that grade
 * and for the subject stored in the user's preferences. initData reads the subject first, then
 * getGradeData fetches the grades. Filling the spinner triggers its selection listener, which
 * records the grade code and name and replaces the fragment. The action button later forwards the
 * chosen grade and subject codes and names to OrderCountActivity.
 */
package com.renletix.ggjztea.ui.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.SysDict;
import com.renletix.ggjztea.ui.adapter.SysDictAdapter;
import com.renletix.ggjztea.ui.admin.NodeFragment;
import com.renletix.ggjztea.ui.admin.OrderCountActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.PreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LeaderNodeActivity extends BaseActivity {
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Starts empty so the listener never reads null. getGradeData replaces it with the same list
     * it hands to the adapter, so spinner positions index straight into it.
     */
    private List<SysDict> gradeData = new ArrayList<SysDict>();
    @Bind(R.id.spGrade)
    Spinner spGrade;
    @Bind(R.id.spSubject)
    Spinner spSubject;
    SysDictAdapter gradeListAdapter;
    /**
     * "0" marks that no grade has been picked, and onActionClicked will not continue while it
     * holds. subjectCode is overwritten from preferences in initData.
     */
    private String gradeCode = "0";
    private String subjectCode = "0";

    private String gradeName = "";
    private String subjectName = "";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LeaderNodeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_node;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Every selection stores the grade and rebuilds the fragment, including the
                // initial selection the spinner reports once its adapter is set.
                gradeCode = gradeData.get(position).getCode();
                gradeName = gradeData.get(position).getName();
                loadFragment();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The subject is not chosen on this screen; it comes from the logged-in user's preferences
        // in initData.
        spSubject.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        subjectCode = PreferenceUtil.getUserSubjectCode();
        subjectName = PreferenceUtil.getUserSubjectName();
        // The subject values are read before the request, so they are in place when the first
        // grade selection calls loadFragment.
        getGradeData();
    }

    /**
     * Builds a new NodeFragment on each call and replaces whatever is in the container, so only
     * the latest grade's view remains. The two codes are passed under the keys "grade" and
     * "subject".
     */
    private void loadFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("grade", gradeCode);
        bundle.putSerializable("subject", subjectCode);
        NodeFragment fragment = new NodeFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.fragmentTreeFolder, fragment);
        ft.commit();

    }

    private void getGradeData() {
        RequestParams params = new RequestParams();
        // Posts with no parameters. A progress dialog covers the request from onStart to onFinish.
        httpClient.post("/adminRank/GetLeaderGradeList", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("年级列表", rawJsonResponse);
                // The raw JSON is parsed again with the list type, because the handler's own
                // result is typed as String.
                BaseResult<List<SysDict>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<SysDict>>>() {
                });
                if (baseResult.isSucced()) {
                    gradeData = baseResult.getD();
                    gradeListAdapter = new SysDictAdapter(LeaderNodeActivity.this, gradeData);
                    spGrade.setAdapter(gradeListAdapter);
                } else {
                    // On a non-success result the server message is shown, and the spinner keeps
                    // any adapter it already had.
                    CommonUtils.showToast(baseResult.getM());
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
                showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        // A failed or empty grade fetch leaves gradeCode at "0", so the user is asked to pick a
        // grade. The second check reads the preference directly instead of the field.
        if (gradeCode.equals("0")) {
            CommonUtils.showToast("请选择年级");
        } else if (PreferenceUtil.getUserSubjectCode() == null) {
            CommonUtils.showToast("获取学科数据失败，请重新登录");
        } else {
            Intent intent = new Intent(LeaderNodeActivity.this, OrderCountActivity.class);
            intent.putExtra("gradeCode", gradeCode);
            intent.putExtra("subjectCode", subjectCode);
            intent.putExtra("gradeName", gradeName);
            intent.putExtra("subjectName", subjectName);

            startActivity(intent);
        }

    }
}
