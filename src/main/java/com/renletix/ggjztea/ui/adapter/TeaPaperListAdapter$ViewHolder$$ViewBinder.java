/*
 * Binds and releases the nine TeaPaperListAdapter.ViewHolder fields for ButterKnife.
 * ButterKnife.bind(this, view) in the holder's constructor reaches bind, which looks each id up in
 * the inflated row and assigns the view to its field. unbind clears the same fields. Each id in
 * R.id must exist in tea_paper_list_item with a type that fits its field.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class TeaPaperListAdapter$ViewHolder$$ViewBinder<T extends TeaPaperListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted field name if the id is not
   * in the row, and castView fails with that name if the view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvFinishRate, "field 'tvFinishRate'");
    target.tvFinishRate = finder.castView(view, R.id.tvFinishRate, "field 'tvFinishRate'");
    view = finder.findRequiredView(source, R.id.tvMarkRate, "field 'tvMarkRate'");
    target.tvMarkRate = finder.castView(view, R.id.tvMarkRate, "field 'tvMarkRate'");
    view = finder.findRequiredView(source, R.id.tvGroup, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tvGroup, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tvMarkCount, "field 'tvMarkCount'");
    target.tvMarkCount = finder.castView(view, R.id.tvMarkCount, "field 'tvMarkCount'");
    view = finder.findRequiredView(source, R.id.tvFinishCount, "field 'tvFinishCount'");
    target.tvFinishCount = finder.castView(view, R.id.tvFinishCount, "field 'tvFinishCount'");
    view = finder.findRequiredView(source, R.id.pbFinish, "field 'pbFinish'");
    target.pbFinish = finder.castView(view, R.id.pbFinish, "field 'pbFinish'");
    view = finder.findRequiredView(source, R.id.pbMark, "field 'pbMark'");
    target.pbMark = finder.castView(view, R.id.pbMark, "field 'pbMark'");
  }

  /**
   * Clears every field that bind set, so the holder drops its references to the row's views; the
   * list must match bind's fields one for one.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDate = null;
    target.tvFinishRate = null;
    target.tvMarkRate = null;
    target.tvGroup = null;
    target.tvMarkCount = null;
    target.tvFinishCount = null;
    target.pbFinish = null;
    target.pbMark = null;
  }
}
