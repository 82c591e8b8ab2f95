/*
 * Connects ScoreActivity's annotated fields to views in its layout by id, and sends taps on the
 * finished tab, the unfinished tab and the search image to the activity's onClick. bind requires
 * each listed id to exist and casts each view to its field's type. The two tabs serve both as
 * fields and as click sources, while the search image is only a click source. unbind nulls the
 * fields but leaves the listeners attached to their views.
 */
package com.renletix.ggjztea.ui.score;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = (View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = (TextView) finder.castView(view, R.id.page_tv, "field 'pageTv'");
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = (View) finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = (TextView) finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    // initData's performClick on tvFinish reaches onClick through this listener, which is how the
    // first page gets loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvUnFinish, "field 'tvUnFinish' and method 'onClick'");
    target.tvUnFinish = (TextView) finder.castView(view, R.id.tvUnFinish, "field 'tvUnFinish'");
    // Debouncing drops a click that arrives right after another, so rapid taps on the tabs start a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etKey, "field 'etKey'");
    target.etKey = (EditText) finder.castView(view, R.id.etKey, "field 'etKey'");
    view = (View) finder.findRequiredView(source, R.id.hsv_container, "field 'hsvContainer'");
    target.hsvContainer = (LinearLayout) finder.castView(view, R.id.hsv_container, "field 'hsvContainer'");
    view = (View) finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = (HorizontalScrollView) finder.castView(view, R.id.hsv, "field 'hsv'");
    // The search image has no field; it is looked up only so a listener can be attached.
    view = (View) finder.findRequiredView(source, R.id.imgSearch, "method 'onClick'");
    // Searching keeps the selected state and group and restarts from page 1 in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
    target.tvFinish = null;
    target.tvUnFinish = null;
    target.etKey = null;
    target.hsvContainer = null;
    target.hsv = null;
  }
}
