/*
 * Fills and clears the view fields of PaperMarkStuListAdapter.ViewHolder, and ButterKnife.bind
 * reaches this class through that holder's name. bind looks up each id in the given row and casts
 * the view to the field's declared type. findRequiredView fails if the layout lacks one of these
 * ids, and the quoted field name goes into its error message.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperMarkStuListAdapter$ViewHolder$$ViewBinder<T extends PaperMarkStuListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAnswerDate, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, R.id.tvAnswerDate, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, R.id.imgMark, "field 'imgMark'");
    target.imgMark = finder.castView(view, R.id.imgMark, "field 'imgMark'");
    view = finder.findRequiredView(source, R.id.tvReMark, "field 'tvReMark'");
    target.tvReMark = finder.castView(view, R.id.tvReMark, "field 'tvReMark'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
  }

  /**
   * Only the holder's references are cleared; the views stay in the row and are not changed.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.tvName = null;
    target.tvAnswerDate = null;
    target.imgMark = null;
    target.tvReMark = null;
    target.tvScore = null;
    target.tvMsg = null;
  }
}
