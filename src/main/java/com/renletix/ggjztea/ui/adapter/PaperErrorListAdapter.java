/*
 * Shows one row per ErrorInfo for a paper's error statistics: the question number and how many got
 * it wrong out of the total. For question type 1 it also shows the spread of chosen answers and
 * the right answer; for other types it shows student names. Tapping the number opens
 * PaperItemDetailActivity for that question. Tapping the file area calls back into
 * ErrorRankActivity with the row position, the item and the paper name.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.model.UserChooseDetail;
import com.renletix.ggjztea.ui.paper.PaperItemDetailActivity;
import com.renletix.ggjztea.ui.rank.ErrorRankActivity;

import java.util.ArrayList;
import java.util.List;

public class PaperErrorListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ErrorInfo> data = new ArrayList<>();
	private String paperName;

	public PaperErrorListAdapter(Context context, List<ErrorInfo> data, String paperName) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.paperName = paperName;
	}

	@Override
	public int getCount() {
		return data.isEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.isEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.error_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ErrorInfo info = data.get(position);
		holder.tvNumber.setText("题号：" + info.getNumber());
		holder.tvCount.setText("人数：" + info.getErrorCount() + " / " + info.getTotalCount());
		// Type 1 lists each chosen result with its rate. For details A at 0.3 and B at 0.2, the
		// builder holds A(0.3) , B(0.2) , and subSequence drops the last two characters, the final
		// comma and the space after it.
		if (info.getQuestionType() == 1) {
			StringBuilder builder =new StringBuilder();
			if(info.getDetailList()!= null) {
				for (UserChooseDetail detail : info.getDetailList()) {
					builder.append(detail.getResult() + "(" + detail.getRate() + ") , ");
				}
			}
			// The trim runs only when something was appended, since with an empty builder
			// subSequence would be asked to end at -2.
			if(builder.length() > 0)
			holder.tvName.setText(builder.subSequence(0,builder.length()-2));
			else holder.tvName.setText("");
			holder.tvRight.setText("答案：" + info.getRightResult());
		} else {
			holder.tvName.setText(info.getUserNames());
			// The right-answer text is cleared for other types, so a recycled row does not keep a
			// previous type-1 answer.
			holder.tvRight.setText("");
		}
		holder.tvNumber.setTextColor(context.getResources().getColor(R.color.blue_light));
		holder.tvNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PaperItemDetailActivity.actionStart(context,info);
			}
		});
		// The callback casts context to ErrorRankActivity, so this adapter must be created with
		// that activity as its context.
		holder.llShowFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ErrorRankActivity)context).onMarkClick(position,info,paperName);
			}
		});
        return convertView;
    }
	
    static class ViewHolder {
    	@Bind(R.id.tvNumber)		TextView tvNumber;
    	@Bind(R.id.tvRight)			TextView tvRight;
    	@Bind(R.id.tvCount)			TextView tvCount;
    	@Bind(R.id.tvName)			TextView tvName;
    	@Bind(R.id.llShowFile)		LinearLayout llShowFile;
        ViewHolder(View view) {
        	ButterKnife.bind(this, view);
        }
    }

}
