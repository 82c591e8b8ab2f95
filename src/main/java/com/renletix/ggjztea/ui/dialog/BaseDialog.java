/*
 * Base for the app's dialogs. The constructors set up an untitled, centered window with a
 * transparent background and an animation style. onCreate inflates the subclass's layout, binds
 * its fields, sizes the window and only then calls initView. Subclasses can therefore use their
 * bound views only from initView onward.
 */
package com.renletix.ggjztea.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * Dialog基类
 */
public abstract class BaseDialog extends Dialog {
    public Context context;
    private Window dialogWindow;
    private int layoutResID;
    private boolean isFull = false;
    public View root;

    public BaseDialog(Context context, int layoutResID) {
        super(context);
        // The title feature must be requested before any content is set; that holds because
        // setContentView runs only later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.TopAnimation);
        this.layoutResID = layoutResID;
    }

    public BaseDialog(Context context, int layoutResID,boolean isFull) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.TopAnimation);
        this.layoutResID = layoutResID;
        this.isFull = isFull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(root);
        // Binding with this as target and root as source fills the subclass's @Bind fields before
        // initView reads them.
        ButterKnife.bind(this, root);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
        // The width is a share of the display width, using integer division: a 1080 px display
        // gives 864 with isFull and 360 without it.
        if (isFull) {
            lp.width = display.getWidth() * 4 / 5; // 宽度设置为屏幕的4/5
        } else {
            lp.width = display.getWidth() / 3; // 宽度设置为屏幕的1/3
        }
        dialogWindow.setAttributes(lp);
        initView();
    }

    public abstract void initView();
}
