/*
 * Lets an admin pick a grade and a subject from two spinners filled from server dictionaries,
 * shows a NodeFragment tree for that pair, and opens OrderCountActivity for the same pair from the
 * title bar action. initData starts getGradeData. Its success fills the grade spinner and only
 * then calls getSubjectData, so subjects load after grades and never load if the grade request
 * fails. The code and name fields are shared state: the spinner listeners write them, and
 * loadFragment and onActionClicked read them. A code of "0" means nothing has been chosen yet.
 */
package com.renletix.ggjztea.ui.admin;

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
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NodeActivity extends BaseActivity {

    /**
     * Taken once when the activity is constructed and reused by every loadFragment call.
     */
    private FragmentManager fm = getSupportFragmentManager();

    @Bind(R.id.spGrade)
    Spinner spGrade;
    @Bind(R.id.spSubject)
    Spinner spSubject;

    SysDictAdapter gradeListAdapter;
    SysDictAdapter subjectListAdapter;

    /**
     * Replaced by the server list on success, and the spinner's adapter is built from that same
     * list, so a spinner position always indexes the matching entry.
     */
    private List<SysDict> gradeData = new ArrayList<>();
    private List<SysDict> subjectData = new ArrayList<>();

    /**
     * "0" is the not-chosen marker that both listeners and onActionClicked check. A dictionary
     * entry whose code is "0" would also count as not chosen.
     */
    private String gradeCode = "0";
    private String subjectCode = "0";

    /**
     * The names only travel as extras to OrderCountActivity, where they make up its title.
     */
    private String gradeName = "";
    private String subjectName = "";

    //页面跳转
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_node ;
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();

        if(gradeCode.equals("0") || subjectCode.equals("0")){
            CommonUtils.showToast("请选择年级和学科");
            return;
        }
        //跳转到汇总统计
        Intent intent = new Intent(this,OrderCountActivity.class);
        intent.putExtra("gradeCode", gradeCode);
        intent.putExtra("subjectCode",subjectCode);
        intent.putExtra("gradeName",gradeName);
        intent.putExtra("subjectName", subjectName);
        startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each listener stores the picked entry's code and name. It rebuilds the tree only when
        // the other spinner already holds a real code, so the first selection on its own never
        // loads a fragment.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gradeCode = gradeData.get(position).getCode();
                gradeName = gradeData.get(position).getName();
                if(!"0".equals(subjectCode)){
                    loadFragment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subjectCode = subjectData.get(position).getCode();
                subjectName = subjectData.get(position).getName();
                if(!"0".equals(gradeCode)){
                    loadFragment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getGradeData();
    }

    /**
     * Replaces whatever sits in fragmentTreeFolder with a new NodeFragment for the current pair,
     * so every change of grade or subject starts a fresh tree request. The codes go in under
     * "grade" and "subject", which NodeFragment reads back with getString.
     */
    private void loadFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putSerializable("grade",gradeCode);
        bundle.putSerializable("subject",subjectCode);

        NodeFragment fragment = new NodeFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.fragmentTreeFolder, fragment);
        ft.commit();
    }


    /**
     * 年级列表
     */
    private void getGradeData() {

        RequestParams params = new RequestParams();
        // onStart shows the loading dialog and onFinish dismisses it, on success and failure
        // alike.
        httpClient.post("/adminRank/GetAllGradeList", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("年级列表", rawJsonResponse);
                // The handler's own response is typed as a String, so the raw JSON is parsed again
                // here into a list of dictionary entries.
                BaseResult<List<SysDict>> result = JSON.parseObject(rawJsonResponse,
                        new TypeReference<BaseResult<List<SysDict>>>() {
                        });

                if (result.isSucced()) {
                    gradeData = result.getD();
                    gradeListAdapter = new SysDictAdapter(NodeActivity.this, gradeData);
                    spGrade.setAdapter(gradeListAdapter);
                    // Chained here so the subject request starts only after the grades have
                    // arrived. After an unsuccessful result or a failure, the subject spinner
                    // stays empty.
                    getSubjectData();
                } else {
                    // getM carries the server's message for an unsuccessful result.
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
                showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }


    /**
     * 科目列表
     */
    private void getSubjectData() {

        RequestParams params = new RequestParams();
        httpClient.post("/adminRank/GetSubjectList", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("学科列表", rawJsonResponse);
                BaseResult<List<SysDict>> result = JSON.parseObject(rawJsonResponse,
                        new TypeReference<BaseResult<List<SysDict>>>() {
                        });

                if (result.isSucced()) {
                    // Unlike the grade branch, nothing is chained after this. The tree loads once
                    // the spinner reports a subject selection.
                    subjectData = result.getD();
                    subjectListAdapter = new SysDictAdapter(NodeActivity.this, subjectData);
                    spSubject.setAdapter(subjectListAdapter);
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
        // Adds the activity to ProjectApp on every resume and removes it on destroy, which keeps
        // the app's activity list current.
        ProjectApp.addActivity(NodeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(NodeActivity.this);
    }

}
