/*
 * Builds the row for a leaf tree node, showing its text and a count in parentheses from
 * getAllCount. A tap anywhere on the row marks the name view as selected in the tree view, then
 * passes the node's data to the listener.
 */
package com.renletix.ggjztea.ui.widget.tree.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.KnowledgeNode;
import com.renletix.ggjztea.ui.widget.tree.TreeNode;

public class NodeLeafHolder extends TreeNode.BaseNodeViewHolder<KnowledgeNode> {

    ImageView imgIcon;

    private NodeHolderOnClickListener listener;

    public NodeLeafHolder(Context context, NodeHolderOnClickListener onClickListener) {
        super(context);

        this.listener = onClickListener;
    }

    @Override
    public View createNodeView(final TreeNode node, final KnowledgeNode value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.tree_node_leaf, null, false);
        final TextView tvValue = (TextView) view.findViewById(R.id.nodeName);
        tvValue.setText(value.getText());

        TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
        tvCount.setText("(" + value.getAllCount() + ")");

        // Unlike the expandable holder, the click listener sits on the whole row rather than only
        // on the text.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Selection is updated before the listener is called.
                tView.setSelectNodeView(tvValue );
                listener.onClick(value);
            }
        });

        return view;
    }

    /**
     * Does nothing, so a toggle from the tree leaves the leaf row unchanged.
     */
    @Override
    public void toggle(boolean active) {
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyle;
    }
}
