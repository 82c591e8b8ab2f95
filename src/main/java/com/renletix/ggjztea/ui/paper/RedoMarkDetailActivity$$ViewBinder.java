/*
 * Connects the layout's views to the activity's fields by id and fails, naming the field, when a
 * required view is missing. Both navigation buttons are wired to onClick through a listener that
 * ignores rapid repeat clicks, and unbind clears the same fields.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class RedoMarkDetailActivity$$ViewBinder<T extends RedoMarkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view and castView assigns it; the quoted description is used in
    // the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'onClick'");
    // btnPre and btnNext share one onClick, which tells them apart by view id.
    target.btnPre = finder.castView(view, R.id.btnPre, "field 'btnPre'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.spinnerCurrent, "field 'spinnerCurrent'");
    target.spinnerCurrent = finder.castView(view, R.id.spinnerCurrent, "field 'spinnerCurrent'");
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = finder.castView(view, R.id.rcChat_popup, "field 'rcChat_popup'");
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.question = null;
    target.btnPre = null;
    target.btnNext = null;
    target.spinnerCurrent = null;
    target.rcChat_popup = null;
    target.volume = null;
  }
}
