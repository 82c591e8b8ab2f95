/*
 * Shows a grid of images gathered by ImageFilesLoader, lets the user select exactly one, and hands
 * that image back to the calling screen. Loading starts in initData. When a broadcast with action
 * ACTION arrives, the receiver copies the loader's images into the shared data list that the
 * adapter was built over, then refreshes the grid. The action button puts the selected item, or
 * null if there is none, into the result intent under "bundle" and closes the screen.
 */
package com.renletix.ggjztea.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.ImageFileInfo;
import com.renletix.ggjztea.ui.adapter.AlbumGridAdapter;
import com.renletix.ggjztea.uitls.ImageFilesLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The class name doubles as the broadcast action that LoadCompletedReceiver is registered for
     * in onResume.
     */
    public static final String ACTION = AlbumActivity.class.getName();
    @Bind(R.id.gridView)
    GridView gridView;
    /**
     * The adapter holds this same list, so any change must go into it and be followed by
     * notifyDataSetChanged.
     */
    private List<ImageFileInfo> data = new ArrayList<>();
    private AlbumGridAdapter adapter;
    private LoadCompletedReceiver receiver = new LoadCompletedReceiver();
    private ImageFilesLoader mImageFilesLoader;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new AlbumGridAdapter(this, data);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mImageFilesLoader = new ImageFilesLoader(this);
        mImageFilesLoader.start();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every flag is cleared before the tapped one is set, so at most one image is selected at
        // a time.
        for (ImageFileInfo info : data) {
            info.setSelected(false);
        }
        data.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    class LoadCompletedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Appends to the existing list rather than replacing it.
            data.addAll(mImageFilesLoader.getImages());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        Intent intent = new Intent(this, UserActivity.class);
        // The extra is null when nothing was tapped, so the caller must handle a null "bundle".
        intent.putExtra("bundle", getImageFileInfo());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the first selected item in list order, or null when none is selected or the list is
     * still empty.
     */
    private ImageFileInfo getImageFileInfo() {
        for (ImageFileInfo info : data) {
            if (info.isSelected())
                return info;
        }
        return null;
    }
}
