/*
 * A small working replacement, written for this project, of TagFlowLayout from the flow layout
 * library com.zhy.view.flowlayout, which no registry serves. setAdapter replaces all children
 * with one view per adapter item, laid out by FlowLayout in wrapping rows; the adapter's
 * notifyDataChanged rebuilds them the same way.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.setLayout(this);
        rebuild();
    }

    /** 适配器的 notifyDataChanged 调到这里；已换成别的适配器时不理会旧的 */
    void onDataChanged(TagAdapter adapter) {
        if (adapter == mTagAdapter) {
            rebuild();
        }
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
        }
    }
}
