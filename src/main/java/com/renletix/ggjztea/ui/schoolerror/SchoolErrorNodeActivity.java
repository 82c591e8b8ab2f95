/*
 * Shows the knowledge-node fragment for one student in a single container, without tabs.
 * actionStart puts the UserInfo into the intent under "bundle_user". initView reads it back and
 * sets the title from the user's name when the user is present. It then passes the same object to
 * ErrorQuestionNodeFragment in its arguments under the same key.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.schoolerror.fragment.ErrorQuestionNodeFragment;

/**
 * 校本题库管理
 */
public class SchoolErrorNodeActivity extends BaseActivity {

    @Bind(R.id.fmContainer)
    FrameLayout fmContainer;
    protected FragmentManager fm = getSupportFragmentManager();
    private UserInfo user;

    public static void actionStart(Context context, UserInfo user) {
        Intent intent = new Intent(context, SchoolErrorNodeActivity.class);
        intent.putExtra("bundle_user", user);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_school_error_node;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The user may be null if the extra is missing. The title is then left as the layout sets
        // it, but the fragment is still created with a null user in its arguments.
        user = (UserInfo) getIntent().getSerializableExtra("bundle_user");
        if (user != null) {
            mTitleBar.setTitle(user.getName() + " - " + getString(R.string.school_error_count));
        }
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_user", user);
        ErrorQuestionNodeFragment nodeFragment = new ErrorQuestionNodeFragment();
        nodeFragment.setArguments(bundle);
        // Uses replace rather than add, so if initView runs again over an existing container, the
        // old fragment is dropped instead of stacked.
        ft.replace(R.id.fmContainer, nodeFragment);
        ft.commitAllowingStateLoss();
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
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }
}
