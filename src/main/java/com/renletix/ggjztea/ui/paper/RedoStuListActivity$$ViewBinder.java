/*
 * Binds the student list's views by id to the activity's fields and routes clicks on the finished
 * tab, unfinished tab and search button to its single onClick method, which switches on the view
 * id.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class RedoStuListActivity$$ViewBinder<T extends RedoStuListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    // The quoted text names both the field and the method, and appears in the error when the view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    // DebouncingOnClickListener ignores a further click on any of these bound views until the
    // current click has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUnFinish, "field 'tvUnFinish' and method 'onClick'");
    target.tvUnFinish = finder.castView(view, R.id.tvUnFinish, "field 'tvUnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hsv_container, "field 'hsvContainer'");
    target.hsvContainer = finder.castView(view, R.id.hsv_container, "field 'hsvContainer'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
    view = finder.findRequiredView(source, R.id.etKey, "field 'etKey'");
    target.etKey = finder.castView(view, R.id.etKey, "field 'etKey'");
    // The search button is bound for its click only; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.imgSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field, so the activity cannot reach these views after unbinding; the click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
    target.tvFinish = null;
    target.tvUnFinish = null;
    target.hsvContainer = null;
    target.hsv = null;
    target.etKey = null;
  }
}
