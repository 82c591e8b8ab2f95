/*
 * Fills a SubjectRankAdapter.ViewHolder from its row. bind finds imgSubject, tvName and tvCount by
 * id as required views and casts each into the field of the same name, and unbind sets all three
 * back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class SubjectRankAdapter$ViewHolder$$ViewBinder<T extends SubjectRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row missing any of these ids fails here instead of later in getView.
    view = finder.findRequiredView(source, R.id.imgSubject, "field 'imgSubject'");
    target.imgSubject = finder.castView(view, R.id.imgSubject, "field 'imgSubject'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.imgSubject = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
