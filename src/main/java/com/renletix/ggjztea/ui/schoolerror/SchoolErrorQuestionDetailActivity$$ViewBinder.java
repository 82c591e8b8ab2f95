/*
 * Binds listView and llEmpty of SchoolErrorQuestionDetailActivity to their layout views through
 * findRequiredView, which fails if either id is absent. unbind nulls both fields.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class SchoolErrorQuestionDetailActivity$$ViewBinder<T extends SchoolErrorQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.llEmpty = null;
  }
}
