/*
 * A small working replacement, written for this project, of PullToRefreshBase from the
 * pull-to-refresh library com.handmark.pulltorefresh.library, which no registry serves. It holds
 * only what the app's list screens call: the refreshable view, setMode, setShowIndicator,
 * setOnRefreshListener and onRefreshComplete.
 *
 * The wrapper is a FrameLayout around the refreshable view. A refresh starts in two ways:
 * - a touch drag at the list's edge: when the view can not scroll further in the drag's direction
 *   and the mode allows that edge, the drag is taken from the list once it passes the touch slop,
 *   and lifting the finger past the slop starts the refresh;
 * - for the end, scrolling the last row into view (the subclass reports it through
 *   onLastItemVisible).
 * While refreshing, a label at that edge says so, and no second refresh starts until
 * onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * 哪一端可以拉动刷新：PULL_FROM_START 顶部下拉（默认），PULL_FROM_END 底部上拉。
     */
    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    /** 拉动和刷新时在对应一端显示的提示文字 */
    private TextView mLabel;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private float mDownY;
    /** 当前被拦截的拉动方向，没有拉动时为 null */
    private Mode mPullingFrom;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLabel = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mLabel.setPadding(padding, padding, padding, padding);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setBackgroundColor(0xCCFFFFFF);
        mLabel.setTextColor(0xFF666666);
        mLabel.setVisibility(GONE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 子类创建被包住的视图（PullToRefreshListView 创建 ListView） */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 视图已在顶端、不能再向上滚动 */
    protected abstract boolean isReadyForPullStart();

    /** 视图已在末端、不能再向下滚动 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * 原库在边缘画可拉动的箭头。这个替代品不画箭头，调用方也都传 false，所以这里无事可做；
     * 拉动和刷新时的提示文字不受它影响。
     */
    public void setShowIndicator(boolean showIndicator) {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 结束刷新状态，收起提示文字，之后可以再次拉动 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPullingFrom = null;
        mRefreshableView.setTranslationY(0);
        mLabel.setVisibility(GONE);
    }

    /** 子类在用户把最后一行滚进屏幕时调用 */
    void onLastItemVisible() {
        if (mMode == Mode.PULL_FROM_END && mPullingFrom == null) {
            startRefresh(Mode.PULL_FROM_END);
        }
    }

    private boolean canPull(Mode from) {
        if (mRefreshing || mOnRefreshListener == null || mMode != from) {
            return false;
        }
        return from == Mode.PULL_FROM_END ? isReadyForPullEnd() : isReadyForPullStart();
    }

    private void startRefresh(Mode from) {
        if (mRefreshing || mOnRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        showLabel(from, from == Mode.PULL_FROM_END ? "正在加载…" : "正在刷新…");
        mOnRefreshListener.onRefresh(this);
    }

    private void showLabel(Mode from, String text) {
        LayoutParams lp = (LayoutParams) mLabel.getLayoutParams();
        lp.gravity = from == Mode.PULL_FROM_END ? Gravity.BOTTOM : Gravity.TOP;
        mLabel.setLayoutParams(lp);
        mLabel.setText(text);
        mLabel.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingFrom = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // 手指上移超过 touch slop 且列表已到末端：上拉；下移且已在顶端：下拉
                if (dy < -mTouchSlop && canPull(Mode.PULL_FROM_END)) {
                    mPullingFrom = Mode.PULL_FROM_END;
                } else if (dy > mTouchSlop && canPull(Mode.PULL_FROM_START)) {
                    mPullingFrom = Mode.PULL_FROM_START;
                }
                if (mPullingFrom != null) {
                    showLabel(mPullingFrom, mPullingFrom == Mode.PULL_FROM_END ? "松开加载更多" : "松开刷新");
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullingFrom == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 跟着手指移动一半的距离，只能朝拉动的方向
                if (mPullingFrom == Mode.PULL_FROM_END) {
                    mRefreshableView.setTranslationY(Math.min(0, dy / 2));
                } else {
                    mRefreshableView.setTranslationY(Math.max(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode from = mPullingFrom;
                mPullingFrom = null;
                mRefreshableView.setTranslationY(0);
                mLabel.setVisibility(GONE);
                boolean pulledFarEnough = from == Mode.PULL_FROM_END ? dy < -mTouchSlop : dy > mTouchSlop;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulledFarEnough) {
                    startRefresh(from);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
