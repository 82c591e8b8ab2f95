/*
 * Lets the user pick one image from a list of server paths and returns its full URL to the caller.
 * Callers start it through actionStartForResult with relative paths under the bundle key; initView
 * prefixes each with the resource root URL and shows them in a grid. A tap marks exactly one image
 * as selected, and the title-bar action hands that image's URL back under the same key before
 * closing.
 */
package com.renletix.ggjztea.ui.paper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.model.ImageFileInfo;
import com.renletix.ggjztea.ui.adapter.AlbumGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public final static String ACTION = "com.xintong.ggjz.ui.mypaper.PictureActivity";

    @Bind(R.id.gridView)
    GridView gridView;

    private AlbumGridAdapter adapter;

    private List<ImageFileInfo> data = new ArrayList<>();

    /**
     * context must be an Activity, since it is cast to one to start for a result; reqCode comes
     * back in the caller's onActivityResult.
     */
    public static void actionStartForResult(Context context, ArrayList<String> imgList, int reqCode) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putStringArrayListExtra("bundle", imgList);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle("选择图片");
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("bundle");
        // A missing extra leaves the grid empty rather than failing.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                ImageFileInfo imageFileInfo = new ImageFileInfo();
                imageFileInfo.setNormalUri(AppHttpClient.getResourceRootUrl() + imgList.get(i));
                data.add(imageFileInfo);
            }
        }
        adapter = new AlbumGridAdapter(this, data);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag before setting the tapped one keeps at most one image selected.
        for (ImageFileInfo imageInfo : data
                ) {
            imageInfo.setSelected(false);
        }
        data.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        ImageFileInfo imageFileInfo = getImageFileInfo();
        // With nothing selected no result is set, so the caller receives a cancelled result after
        // finish.
        if (imageFileInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("bundle", imageFileInfo.getNormalUri());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Returns the first selected image, which the tap handler keeps as the only one, or null if
     * none was tapped.
     */
    private ImageFileInfo getImageFileInfo() {
        for (ImageFileInfo imageFileInfo : data) {
            if (imageFileInfo.isSelected()) {
                return imageFileInfo;
            }
        }
        return null;
    }
}
