/*
 * Binds OrderCountActivity's ptrlistView, llEmpty and pageTv by id for ButterKnife, and unbind
 * nulls all three.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class OrderCountActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.admin.OrderCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ptrlistView field is bound to the view with id listView. The plain listView field is not
    // set here; initView takes it from ptrlistView.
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
