/*
 * Backs the picture grids of AlbumActivity (pictures on the device) and PictureActivity (answer
 * pictures on the server): each cell loads the entry's thumbnail, or the picture itself when there
 * is no thumbnail, through the shared image loader, and shows a check mark on the selected entry.
 * The screens change the selection in the list they passed in and call notifyDataSetChanged.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.model.ImageFileInfo;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ImageFileInfo> data;

    public AlbumGridAdapter(Context context, List<ImageFileInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.album_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFileInfo info = data.get(position);
        String uri = StringUtil.isEmpty(info.getThumbNailUri()) ? info.getNormalUri() : info.getThumbNailUri();
        ProjectApp.imageLoader.displayImage(uri, holder.imgPicture, ProjectApp.option);
        holder.imgSelected.setVisibility(info.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imgPicture)
        ImageView imgPicture;
        @Bind(R.id.imgSelected)
        ImageView imgSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
