/*
 * Generated ButterKnife binder for PaperListAdapter.ViewHolder, run when the holder's constructor
 * calls ButterKnife.bind on an inflated paper_list_item. bind looks up the four required TextViews
 * by id and stores them in the holder's fields. unbind sets the same four fields back to null, so
 * the holder drops its view references.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperListAdapter$ViewHolder$$ViewBinder<T extends PaperListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvGroup, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tvGroup, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tvScoreMsg, "field 'tvScoreMsg'");
    target.tvScoreMsg = finder.castView(view, R.id.tvScoreMsg, "field 'tvScoreMsg'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDate = null;
    target.tvGroup = null;
    target.tvScoreMsg = null;
  }
}
