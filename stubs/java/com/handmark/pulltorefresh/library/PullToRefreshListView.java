/*
 * A small working replacement, written for this project, of PullToRefreshListView from the
 * pull-to-refresh library com.handmark.pulltorefresh.library, which no registry serves. Layouts
 * declare it as <com.handmark.pulltorefresh.library.PullToRefreshListView .../>; the screens take
 * the inner ListView with getRefreshableView() and set its adapter and listeners themselves.
 *
 * The inner ListView keeps its own scroll watcher in front of whatever OnScrollListener the screen
 * sets, so the screen's listener still gets every call. The watcher reports the last row coming
 * into view while the item count stays the same (the user scrolled or the list was moved with
 * setSelection), which starts a pull-up refresh when the mode is PULL_FROM_END. A change of the
 * item count (a page arriving, the data being cleared) never starts one.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // XML 里写的列表属性（divider、scrollbars……）交给内部 ListView；
        // 但 id 和 visibility 属于外层，内部列表用自己的 id，且总是可见
        InternalListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setVisibility(VISIBLE);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }

    private class InternalListView extends ListView {
        private OnScrollListener mScreenListener;
        private int mLastTotal = -1;
        private int mLastVisibleCount;
        private boolean mLastRowWasVisible;

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (mScreenListener != null) {
                        mScreenListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    watchLastRow(firstVisibleItem, visibleItemCount, totalItemCount);
                    if (mScreenListener != null) {
                        mScreenListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            mScreenListener = l;
            // 和原生一样，设置后立即回调一次当前位置
            if (l != null) {
                l.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
            }
        }

        private void watchLastRow(int first, int visibleCount, int total) {
            boolean lastRowVisible = total > 0 && visibleCount > 0 && first + visibleCount >= total;
            // 条数没变、上次已经摆好了行、最后一行刚刚露出来：是滚动带来的，算作上拉
            boolean scrolledToEnd = lastRowVisible && !mLastRowWasVisible
                    && total == mLastTotal && mLastVisibleCount > 0;
            mLastRowWasVisible = lastRowVisible;
            mLastTotal = total;
            mLastVisibleCount = visibleCount;
            if (scrolledToEnd) {
                onLastItemVisible();
            }
        }
    }
}
