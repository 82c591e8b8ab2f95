/*
 * Renders a list of attachment paths as tags in a FlowLayout. Tapping a tag downloads or opens the
 * file at the resource root URL joined with that path. addTag appends one path or several, then
 * asks the layout to redraw.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttachFlowAdapter extends TagAdapter<String>{
	private List<String> data = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public AttachFlowAdapter(Context context, List<String> data) {
		super(data);
		// The same list object is handed to the superclass and kept here, so addTag changes the
		// caller's list directly.
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(FlowLayout parent, int position, final String fileInfo) {
		// A new row view is inflated for every tag, with no view reuse.
		View convertView = inflater.inflate(R.layout.upload_tag_flow_item, null);
        TextView tv = (TextView) convertView.findViewById(R.id.text);
        TextViewUtil.setAllDrawable(context,tv, fileInfo);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is concatenated onto the resource root with no separator added, so each
                // stored string must already be relative to that root.
                DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + fileInfo);
            }
        });
        return convertView;
	}

	public void addTag(String fileInfo){
		data.add(fileInfo);
		// notifyDataChanged must follow the append, or the FlowLayout keeps showing the old tags.
		notifyDataChanged();
	}

    public void addTag(List<String> fileInfo){
        data.addAll(fileInfo);
        notifyDataChanged();
    }

}
