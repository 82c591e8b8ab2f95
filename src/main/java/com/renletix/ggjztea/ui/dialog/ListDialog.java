/*
 * Shows a titled list backed by a caller-supplied adapter. A tap passes that row's adapter item to
 * the listener and then closes the dialog. The constructor only stores the title, adapter and
 * listener; initView applies them, because the bound views exist only after onCreate.
 */
package com.renletix.ggjztea.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.renletix.ggjztea.R;

/**
 * 列表对话框
 */
public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private BaseAdapter adapter;
    private OnItemClickListener listener;
    private String title;
    @Bind(R.id.mTitle)
    TextView mTitle;
    @Bind(R.id.listView)
    ListView listView;

    public ListDialog(Context context, int layoutResID, String title,BaseAdapter adapter, OnItemClickListener listener) {
        super(context, layoutResID);
        this.title = title;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void initView() {
        mTitle.setText(title);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is passed as Object, so its type is whatever the adapter's getItem returns.
        // Dismissal follows the callback.
        listener.onClick(adapter.getItem(position));
        dismiss();
    }

    public interface OnItemClickListener {
        public void onClick(Object obj);
    }
}
