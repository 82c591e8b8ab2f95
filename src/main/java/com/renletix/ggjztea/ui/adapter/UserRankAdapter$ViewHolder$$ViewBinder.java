/*
 * Binds and clears the eight UserRankAdapter.ViewHolder fields. ButterKnife.bind in the holder's
 * constructor calls bind, which finds each id in the tea_rank_list_item row and casts it to its
 * field's type. unbind sets the same fields to null. The ids and types must agree with the layout
 * and the holder.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class UserRankAdapter$ViewHolder$$ViewBinder<T extends UserRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup and cast happen in pairs per field; the quoted description names the field in the
   * failure raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvFinishRate, "field 'tvFinishRate'");
    target.tvFinishRate = finder.castView(view, R.id.tvFinishRate, "field 'tvFinishRate'");
    view = finder.findRequiredView(source, R.id.tvMarkRate, "field 'tvMarkRate'");
    target.tvMarkRate = finder.castView(view, R.id.tvMarkRate, "field 'tvMarkRate'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    // imgUser must be an ImageView in the layout, because getView sets a drawable resource on it.
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.pbFinish, "field 'pbFinish'");
    target.pbFinish = finder.castView(view, R.id.pbFinish, "field 'pbFinish'");
    view = finder.findRequiredView(source, R.id.pbMark, "field 'pbMark'");
    target.pbMark = finder.castView(view, R.id.pbMark, "field 'pbMark'");
  }

  /**
   * Releases every view reference that bind set, one line per bound field.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSubject = null;
    target.tvCount = null;
    target.tvFinishRate = null;
    target.tvMarkRate = null;
    target.imgUser = null;
    target.pbFinish = null;
    target.pbMark = null;
  }
}
