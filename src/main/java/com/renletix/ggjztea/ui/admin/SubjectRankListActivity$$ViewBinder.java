/*
 * Looks up the list, the empty placeholder and the page label by id and assigns them to
 * SubjectRankListActivity's fields. No click handlers are bound here, since row taps reach the
 * activity through the item listener set in initData. unbind sets the same three fields back to
 * null.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class SubjectRankListActivity$$ViewBinder<T extends SubjectRankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, naming the field, if the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = (View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = (TextView) finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override
  public void unbind(T target) {
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
