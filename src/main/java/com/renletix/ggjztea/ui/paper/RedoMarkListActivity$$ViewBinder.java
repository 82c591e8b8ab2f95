/*
 * Looks up the three views the paper list binds by id and assigns them to its fields, then clears
 * those fields again on unbind.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class RedoMarkListActivity$$ViewBinder<T extends RedoMarkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so the
    // layout must define all three.
    view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override public void unbind(T target) {
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
