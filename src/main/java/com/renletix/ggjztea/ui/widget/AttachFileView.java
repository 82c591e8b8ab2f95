/*
 * Shows one review attachment as a row: a text view with the file name and a type icon, both taken
 * from the server path, and a remove icon. Both clicks go to the caller's listener with this view
 * passed along. The listener decides what viewing or removing means, and getFilePath lets it find
 * out which file the view holds.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.uitls.StringUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;

/**
 * 批阅附件：显示一个已上传的批阅文件（按类型的图标和文件名），点击查看，点删除图标移除
 */
public class AttachFileView extends LinearLayout implements View.OnClickListener {

    /**
     * 附件的点击回调
     */
    public interface IOnAttachFileClickListener {
        /**
         * 点击附件，查看或播放
         */
        void onShowAttachFile(AttachFileView view);

        /**
         * 点击删除图标，移除附件
         */
        void onRemoveAttachFile(AttachFileView view);
    }

    /**
     * This is kept unchanged, so a listener can map the view back to its server file.
     */
    private String filePath;
    private IOnAttachFileClickListener listener;
    private TextView tvAttachFile;
    private ImageView imgRemoveAttach;

    /**
     * @param filePath 服务器上的文件路径
     */
    public AttachFileView(Context context, String filePath, IOnAttachFileClickListener listener) {
        super(context);
        this.filePath = filePath;
        this.listener = listener;
        // Passing this as the root attaches the inflated layout directly inside this LinearLayout.
        View root = inflate(context, R.layout.widget_attach_file, this);
        tvAttachFile = (TextView) root.findViewById(R.id.tvAttachFile);
        imgRemoveAttach = (ImageView) root.findViewById(R.id.imgRemoveAttach);
        tvAttachFile.setText(StringUtil.getFileName(filePath));
        // The icon is chosen from the path, so it depends on the path's file name.
        TextViewUtil.setCompoundDrawable(context, tvAttachFile, filePath);
        tvAttachFile.setOnClickListener(this);
        imgRemoveAttach.setOnClickListener(this);
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void onClick(View v) {
        // With a null listener both clicks do nothing.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvAttachFile:
                // The view passes itself, so the listener can use the path and, on removal, drop
                // this view from its parent.
                listener.onShowAttachFile(this);
                break;
            case R.id.imgRemoveAttach:
                listener.onRemoveAttachFile(this);
                break;
            default:
                break;
        }
    }
}
