/*
 * Builds the view of a leaf tree node that holds TreeData from layout_node_leaf. It shows the same
 * name, total and four per-type counts as the parent holder, with the same colour rule: blue_light
 * for non-zero and main_color_trans for zero. Tapping the count row opens QuestionItemActivity for
 * the node only when getAllCount is above zero. toggle is empty, so the icon stays as laid out,
 * and the container uses TreeNodeStyleCustom.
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

public class SchNodeLeafHolder extends TreeNode.BaseNodeViewHolder<TreeData>{

    ImageView imgIcon;
    TextView tvAll;
    LinearLayout llQuestionCount;
    TextView tvXz;
    TextView tvTk;
    TextView tvPd;
    TextView tvQt;

    public SchNodeLeafHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, final TreeData value) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_node_leaf, null, false);
        TextView tvValue = (TextView)view.findViewById(R.id.nodeName);
        tvValue.setText(value.getText());
        llQuestionCount = (LinearLayout)view.findViewById(R.id.llQuestionCount);
        // The listener reads the final value at tap time, so a node whose getAllCount is 0 ignores
        // the tap.
        llQuestionCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(value.getAllCount()>0) {
                    QuestionItemActivity.actionStart(context,value.getId(),value.getPath(),value.getText());
                }
            }
        });
        tvAll = (TextView)view.findViewById(R.id.tvAll);
        // The total comes from getPaperCount, not getAllCount. The "" concatenation keeps setText
        // from treating the int as a resource id.
        tvAll.setText(value.getPaperCount()+"");
        tvXz = (TextView)view.findViewById(R.id.tvXz);
        tvXz.setText(value.getXzCount()+"");
        tvTk = (TextView)view.findViewById(R.id.tvTk);
        tvTk.setText(value.getTkCount()+"");
        tvPd = (TextView)view.findViewById(R.id.tvPd);
        tvPd.setText(value.getPdCount()+"");
        tvQt = (TextView)view.findViewById(R.id.tvQt);
        tvQt.setText(value.getQtCount()+"");

        // Each count is coloured separately: non-zero gets blue_light and zero gets
        // main_color_trans.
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

        // imgIcon is looked up but never changed afterward, since toggle has no body for leaves.
        imgIcon = (ImageView)view.findViewById(R.id.imgIcon);
        return  view;
    }

    @Override
    public void toggle(boolean active) {

    }
    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }
}
