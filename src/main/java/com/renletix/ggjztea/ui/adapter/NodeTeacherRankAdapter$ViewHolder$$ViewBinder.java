/*
 * Binds NodeTeacherRankAdapter.ViewHolder's fields from the node_teacher_rank_list_item row, and
 * clears them on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife uses this binder for NodeTeacherRankAdapter.ViewHolder; it writes the holder's
 * package-access fields directly, so a renamed field or id must change in both classes.
 */
public class NodeTeacherRankAdapter$ViewHolder$$ViewBinder<T extends NodeTeacherRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each of the four ids in source, the row view, and casts it to the field's type; a
   * missing id stops binding with an error naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tvRank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  /**
   * Nulls all four fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvRank = null;
    target.tvName = null;
    target.tvSubject = null;
    target.tvCount = null;
  }
}
