/*
 * Connects QuestionItemActivity's annotated fields to views found by id in the layout, and routes
 * clicks on both tab views to the activity's single onClick. bind must run before the activity
 * touches any of these fields, and unbind sets them all back to null.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class QuestionItemActivity$$ViewBinder<T extends QuestionItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // both the field and the click method.
    view = (View) finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = (TextView) finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been dispatched, so a double tap on a tab starts a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher' and method 'onClick'");
    target.tvTeacher = (TextView) finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    // The field receives the PullToRefreshListView wrapper, and the activity takes the inner
    // ListView from it in initView.
    target.ptrlistView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = (View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = (TextView) finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override
  public void unbind(T target) {
    target.tvQuestion = null;
    target.tvTeacher = null;
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
