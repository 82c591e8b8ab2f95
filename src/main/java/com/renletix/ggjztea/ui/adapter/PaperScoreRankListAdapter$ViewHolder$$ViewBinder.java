/*
 * Binds the four row views of PaperScoreRankListAdapter.ViewHolder when ButterKnife.bind is called
 * on that holder. It looks up each id in the row and casts the view to the field's type, and
 * findRequiredView fails with the field name if an id is missing. unbind sets all four fields to
 * null, so the holder drops its references to the row's views.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperScoreRankListAdapter$ViewHolder$$ViewBinder<T extends PaperScoreRankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.imgUser = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvScore = null;
  }
}
