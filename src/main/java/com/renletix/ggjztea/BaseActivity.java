/*
 * Base screen for the app's activities: onCreate inflates the subclass's layout, binds its views
 * with ButterKnife, hooks up the title bar when the layout has one, gets the shared HTTP client,
 * and then calls the three init hooks. The hooks run in a fixed order: initView, then
 * initListener, then initData. The activity also saves imgUri across recreation. It keeps one
 * progress dialog in a field so the next show or dismiss can reach it, and builds confirm dialogs
 * on demand.
 */
package com.renletix.ggjztea;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.luoxing.sweetalert.SweetAlertDialog;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.ui.widget.ITitleBar;
import com.renletix.ggjztea.ui.widget.TitleBar;
import com.renletix.ggjztea.uitls.StringUtil;

public abstract class BaseActivity extends AppCompatActivity implements ITitleBar {
    public static final String BUNDLE = "bundle";

    protected TitleBar mTitleBar;
    protected Context mContext;
    protected View mRootView;
    protected AppHttpClient httpClient;
    protected Application mApplication;
    protected SweetAlertDialog sweetAlertDialog;
    /**
     * Output file of the screen's current camera or crop step, read back when its result arrives;
     * kept across a recreation, since the result may come to a new instance.
     */
    protected Uri imgUri;

    /**
     * Returning zero or less skips inflation and setContentView, so the subclass must supply its
     * content some other way before views are bound.
     */
    protected abstract int provideLayoutResId();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("img_uri", imgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable yields null when no Uri was saved under the key, so imgUri ends up null in
        // that case.
        imgUri = savedInstanceState.getParcelable("img_uri");
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anonymous request handlers in subclasses use mContext as the Intent context.
        mContext = this;
        int layoutResId = provideLayoutResId();
        if (layoutResId > 0) {
            mRootView = getLayoutInflater().inflate(layoutResId, null);
            setContentView(mRootView);
        }
        // Binding must follow setContentView, or the required views would not be found.
        ButterKnife.bind(this);
        // The title bar is looked up by a fixed id; it is null when the layout lacks that id,
        // which is what hasTitleBar tests.
        mTitleBar = (TitleBar) findViewById(R.id.mtitlebar);
        if (hasTitleBar()) {
            mTitleBar.setTitlebarListener(this);
            initTitleBar();
        }
        // The client is obtained before the init hooks so that any of them can already send
        // requests.
        httpClient = AppHttpClient.getHttpClient(this);
        initView(savedInstanceState);

        initListener();

        initData(savedInstanceState);

    }

    private void initTitleBar() {
    }

    /**
     * Subclasses may override this to return false and skip the listener and title bar setup even
     * when the bar exists.
     */
    protected boolean hasTitleBar() {
        return mTitleBar != null;
    }
    @Override
    public void onLeftClicked() {
        onBackPressed();
    }

    @Override
    public void onToHomeClicked() {
        // The home button delegates to ProjectApp.clearActivities instead of starting a screen.
        ProjectApp.clearActivities();
    }

    @Override
    public void onActionClicked() {

    }

   /**
    * Moves focus onto the title bar; this dereferences mTitleBar, so it only works when the layout
    * contains the bar.
    */
   public void setTitleBarFocuse(){
        mTitleBar.setFocusable(true);
        mTitleBar.setFocusableInTouchMode(true);
        mTitleBar.requestFocus();
    }


    public void showDialog(String message){
        try {
            // The empty branch keeps a non-empty message as given; only an empty message is
            // replaced by the default text.
            if(!StringUtil.isEmpty(message)){
            }
            else{
                message="数据加载中……";
            }
            // Any earlier progress dialog is closed first, so the field never loses track of a
            // dialog that is still showing.
            dismissDialog();
            sweetAlertDialog =new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(message);
            sweetAlertDialog.show();
        }catch (Exception e){

        }
    }

    public void  dismissDialog(){
        try{
            // Only a dialog that exists and is showing is dismissed, so calling this twice or
            // before any showDialog does nothing.
            if(sweetAlertDialog!=null&&sweetAlertDialog.isShowing())
            sweetAlertDialog.dismiss();
        }catch(Exception e){

        }
    }

    public void showConfirmDialog(String message, SweetAlertDialog.OnSweetClickListener listener){
        try {
            // The cancel button closes the dialog itself. The confirm listener receives the dialog
            // and has to close it.
            new SweetAlertDialog(this,0)
                    .setTitleText(message)
                    .setContentText("")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .showCancelButton(true)
                    .setConfirmClickListener(listener)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        }catch(Exception e){

        }
    }


}
