/*
 * A small working replacement, written for this project, of TagAdapter from the flow layout
 * library com.zhy.view.flowlayout, which no registry serves. It holds the tag data and makes one
 * view per item through getView; notifyDataChanged makes the TagFlowLayout it is set on rebuild
 * its children from the current data.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    /** 当前使用这个适配器的布局，setAdapter 时设置 */
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 数据变了之后调用，让布局按当前数据重建所有标签 */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged(this);
        }
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}
