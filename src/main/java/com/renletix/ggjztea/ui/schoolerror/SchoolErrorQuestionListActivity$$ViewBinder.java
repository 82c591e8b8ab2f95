/*
 * Binds the three view fields of SchoolErrorQuestionListActivity. The pull-to-refresh wrapper is
 * looked up under the listView id and stored in ptrListView, and the activity fetches the inner
 * ListView itself later. unbind nulls all three fields.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class SchoolErrorQuestionListActivity$$ViewBinder<T extends SchoolErrorQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'ptrListView'");
    target.ptrListView = finder.castView(view, R.id.listView, "field 'ptrListView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override public void unbind(T target) {
    target.ptrListView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
