/*
 * Shows the school question bank as two tabs, tvStu and tvNode, that swap a student fragment or a
 * knowledge-node fragment into fmContainer. initView fakes a click on tvStu, so the student tab is
 * shown first. onClick marks the tapped tab as selected and calls setFragment only when the tab
 * index in state changes. The activity adds itself to ProjectApp on each resume and removes itself
 * on destroy.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.ui.schoolerror.fragment.ErrorQuestionNodeFragment;
import com.renletix.ggjztea.ui.schoolerror.fragment.ErrorQuestionStudentFragment;

/**
 * 校本题库管理
 */
public class SchoolErrorActivity extends BaseActivity {

    @Bind(R.id.tvStu)
    TextView tvStu;
    @Bind(R.id.tvNode)
    TextView tvNode;
    @Bind(R.id.fmContainer)
    FrameLayout fmContainer;
    protected FragmentManager fm = getSupportFragmentManager();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SchoolErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_school_error;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvStu.performClick();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Index of the tab now shown: 0 is student and 1 is node. -1 means nothing is shown yet, so
     * the first click on either tab always loads a fragment.
     */
    private int state = -1;

    @OnClick({R.id.tvStu, R.id.tvNode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStu:
                tvStu.setSelected(true);
                tvNode.setSelected(false);
                // Tapping the tab that is already shown only resets the selected flags; the
                // fragment is not rebuilt.
                if (state != 0) {
                    state = 0;
                    setFragment();
                }
                break;
            case R.id.tvNode:
                tvNode.setSelected(true);
                tvStu.setSelected(false);
                if (state != 1) {
                    state = 1;
                    setFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new fragment is built on each call and replace drops the old one, so the previous tab's
     * fragment is not kept. commitAllowingStateLoss lets the swap run even after state has been
     * saved, but the change can then be lost when the activity is restored.
     */
    private void setFragment() {
        if (state == 0) {
            FragmentTransaction ft = fm.beginTransaction();
            ErrorQuestionStudentFragment studentFragment = new ErrorQuestionStudentFragment();
            ft.replace(R.id.fmContainer, studentFragment);
            ft.commitAllowingStateLoss();
        } else if (state == 1) {
            FragmentTransaction ft = fm.beginTransaction();
            ErrorQuestionNodeFragment nodeFragment = new ErrorQuestionNodeFragment();
            ft.replace(R.id.fmContainer, nodeFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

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
}
