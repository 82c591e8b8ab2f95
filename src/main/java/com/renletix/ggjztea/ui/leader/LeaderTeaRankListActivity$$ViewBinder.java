/*
 * Binds the list, the empty-state layout and the page indicator of LeaderTeaRankListActivity to
 * its annotated fields by resource id. unbind clears all three references.
 */
package com.renletix.ggjztea.ui.leader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class LeaderTeaRankListActivity$$ViewBinder<T extends LeaderTeaRankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the layout given by provideLayoutResId must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override
  public void unbind(T target) {
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
