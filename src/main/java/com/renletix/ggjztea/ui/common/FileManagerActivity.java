/*
 * Lets the user browse external storage one directory at a time and pick files, then returns their
 * absolute paths to the caller as one comma-separated string. initView reads the two boolean
 * extras, and initData lists the storage root. Each directory click or back press replaces
 * rootFile and builds a new FileListAdapter for it. Picks are kept as positions in the static
 * select list, which is cleared whenever the shown directory changes, so the positions always
 * index the current rootFile.listFiles(). onActionClicked turns those positions into paths and
 * finishes with RESULT_OK.
 */
package com.renletix.ggjztea.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.ui.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    @Bind(R.id.listView)
    ListView listView;

    private FileListAdapter adapter;
    private File rootFile;
    private boolean justShowVedio = false;
    public static final String JUSTSHOWVIDEO_EXTRA = "file_manager_justshowvideo_extra";
    public static final String MULTISELECT_EXTRA = "file_manager_multi_select_extra";
    private boolean multiSelect = false;
    /**
     * Holds positions into rootFile.listFiles() rather than File objects; it is static, and
     * initView clears it so a new launch never starts with an earlier pick.
     */
    public static List<Integer> select = new ArrayList<>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_file_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        select.clear();
        justShowVedio = getIntent().getBooleanExtra(JUSTSHOWVIDEO_EXTRA,false);
        multiSelect = getIntent().getBooleanExtra(MULTISELECT_EXTRA,false);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rootFile = Environment.getExternalStorageDirectory();
        adapter = new FileListAdapter(this,rootFile,justShowVedio);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into listFiles(), so this relies on
        // the adapter listing entries in that same order.
        File file = rootFile.listFiles()[position];
        if (file.isDirectory()){
            // Entering a directory drops the selection, because the old positions would point at
            // different files there.
            select.clear();
            rootFile = rootFile.listFiles()[position];
            adapter = new FileListAdapter(this,rootFile,justShowVedio);
            listView.setAdapter(adapter);
        }else {
            // Clicking a selected file unselects it; the Integer cast makes remove() drop that
            // value rather than the element at that index.
            if (select.contains(position)) {
                select.remove((Integer) position);
            } else {
                // Without multiSelect the list is cleared before adding, so at most one position
                // is kept: clicking 2 and then 5 leaves [5].
                if(!multiSelect){
                    select.clear();
                }
                select.add(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it does not also count as an item click.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the current path ends with the storage root path;
        // otherwise it moves up to the parent and clears the selection, as entering a directory
        // does.
        if(rootFile.getAbsolutePath().endsWith(Environment.getExternalStorageDirectory().getAbsolutePath())){
            super.onBackPressed();
        }else{
            rootFile = rootFile.getParentFile();
            select.clear();
            adapter = new FileListAdapter(this,rootFile,justShowVedio);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        File[] listFiles = rootFile.listFiles();
        StringBuffer sb = new StringBuffer();
        // Each path is followed by a comma, and the last comma is removed afterward, so positions
        // [0, 3] give "/dir/a.mp4,/dir/b.mp4".
        for(Integer index:select){
            Log.e("path"+index,listFiles[index].getAbsolutePath());
            sb.append(listFiles[index].getAbsolutePath());
            sb.append(",");
        }
        if(sb.length()>0)
            sb.deleteCharAt(sb.length() - 1);

        Intent intent = new Intent();
        intent.putExtra("path",sb.toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}
