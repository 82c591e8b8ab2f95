/*
 * Base list adapter that flattens a list of Category groups into one position range. getCount sums
 * each category's item count. getItem and getItemViewType walk the categories, moving a running
 * start offset past each one until the position falls inside a category. The first position of
 * every category is reported as a header type and is disabled for clicks; subclasses supply
 * getView.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.renletix.ggjztea.model.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryAdapter<T> extends BaseAdapter {

    protected static final int TYPE_CATEGORY_ITEM = 0;
    protected static final int TYPE_ITEM = 1;
    protected LayoutInflater mInflater;
    protected List<Category<T>> mListData = new ArrayList<>();
    protected Context mContext;

	public CategoryAdapter(Context context, List<Category<T>> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
        mListData = data;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows return false, and areAllItemsEnabled returns false, so the list checks this
		// per row and does not treat headers as clickable.
		return getItemViewType(position) != TYPE_CATEGORY_ITEM;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Category<T> category : mListData) {
			count += category.getItemCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getCount()) {
            return null;
        }

		// With categories of 3 and 2 items, position 3 gives index 3 in the first category, which
		// is not below 3. The start then moves to 3, and the second category returns its item 0.
		int categoryFirstIndex = 0;

		for (Category<T> category : mListData) {
			int size = category.getItemCount();
			// 在当前category中的index
			int categoryIndex = position - categoryFirstIndex;
			if (categoryIndex < size) {
				return category.getItem(categoryIndex);
			}
			categoryFirstIndex += size;
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
        if (mListData == null || position < 0 || position > getCount()) {
            return TYPE_ITEM;
        }

		int categoryFirstIndex = 0;
		for (Category<T> category : mListData) {
			int size = category.getItemCount();
			// 在当前category中的索引值
			int categoryIndex = position - categoryFirstIndex;
			// A position equal to a category's start offset is a header. With sizes 3 and 2,
			// positions 0 and 3 are headers and 1, 2 and 4 are TYPE_ITEM.
			if (categoryIndex == 0) {
				return TYPE_CATEGORY_ITEM;
			}
			categoryFirstIndex += size;
		}

		return TYPE_ITEM;
	}
}
