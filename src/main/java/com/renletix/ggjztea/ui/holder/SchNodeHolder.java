/*
 * Builds the view of an expandable tree node that holds TreeData: the node name, a total from
 * getPaperCount and four per-type counts. Each per-type count is coloured blue_light when non-zero
 * and main_color_trans when zero. Tapping the count row opens QuestionItemActivity for the node,
 * but only when getAllCount is positive. toggle switches the expand icon, so createNodeView must
 * have set imgIcon before the tree calls it.
 */
package com.renletix.ggjztea.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.TreeData;
import com.renletix.ggjztea.ui.admin.QuestionItemActivity;
import com.renletix.ggjztea.ui.widget.tree.TreeNode;

public class SchNodeHolder extends TreeNode.BaseNodeViewHolder<TreeData>{

    ImageView imgIcon;
    TextView tvAll;
    LinearLayout llQuestionCount;
    TextView tvXz;
    TextView tvTk;
    TextView tvPd;
    TextView tvQt;

    public SchNodeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, final TreeData value) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_node, null, false);
        TextView tvValue = (TextView)view.findViewById(R.id.nodeName);
        tvValue.setText(value.getText());
        llQuestionCount = (LinearLayout)view.findViewById(R.id.llQuestionCount);
        llQuestionCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(value.getAllCount()>0) {
                    QuestionItemActivity.actionStart(context,value.getId(),value.getPath(),value.getText());
                }
            }
        });
        tvAll = (TextView)view.findViewById(R.id.tvAll);
        // The shown total comes from getPaperCount, while the click check uses getAllCount, so the
        // two figures can differ. Appending "" turns the int into text; passing a bare int to
        // setText would be read as a string resource id.
        tvAll.setText(value.getPaperCount()+"");
        tvXz = (TextView)view.findViewById(R.id.tvXz);
        tvXz.setText(value.getXzCount()+"");
        tvTk = (TextView)view.findViewById(R.id.tvTk);
        tvTk.setText(value.getTkCount()+"");
        tvPd = (TextView)view.findViewById(R.id.tvPd);
        tvPd.setText(value.getPdCount()+"");
        tvQt = (TextView)view.findViewById(R.id.tvQt);
        tvQt.setText(value.getQtCount()+"");

        // Each type is coloured on its own, so counts 3, 0, 0, 1 give blue_light,
        // main_color_trans, main_color_trans, blue_light.
        if(value.getXzCount()!=0){
            tvXz.setTextColor(ContextCompat.getColor(context,R.color.blue_light));
        }else{
            tvXz.setTextColor(ContextCompat.getColor(context,R.color.main_color_trans));
        }

        if(value.getTkCount()!=0){
            tvTk.setTextColor(ContextCompat.getColor(context,R.color.blue_light));
        }else{
            tvTk.setTextColor(ContextCompat.getColor(context,R.color.main_color_trans));
        }

        if(value.getPdCount()!=0){
            tvPd.setTextColor(ContextCompat.getColor(context,R.color.blue_light));
        }else{
            tvPd.setTextColor(ContextCompat.getColor(context,R.color.main_color_trans));
        }

        if(value.getQtCount()!=0){
            tvQt.setTextColor(ContextCompat.getColor(context,R.color.blue_light));
        }else{
            tvQt.setTextColor(ContextCompat.getColor(context,R.color.main_color_trans));
        }

        imgIcon = (ImageView)view.findViewById(R.id.imgIcon);
        return  view;
    }

    @Override
    public void toggle(boolean active) {
        // An active (expanded) node shows minus, and a collapsed one shows add.
        imgIcon.setImageDrawable(context.getResources().getDrawable(active ? R.drawable.minus : R.drawable.add));
    }
    @Override
    public int getContainerStyle() {
        return R.style.JywTreeNodeStyleCustom;
    }
}
