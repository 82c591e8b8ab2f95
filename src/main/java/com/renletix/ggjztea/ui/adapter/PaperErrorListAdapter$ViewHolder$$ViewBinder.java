/*
 * Binds the five views of PaperErrorListAdapter.ViewHolder for ButterKnife: four TextViews and the
 * LinearLayout. bind finds each required view by id in the source and casts it to the field's
 * type. unbind clears all five fields to null, so the holder no longer references the views.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperErrorListAdapter$ViewHolder$$ViewBinder<T extends PaperErrorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is absent, so the row layout passed
    // in must define every one of these ids.
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llShowFile, "field 'llShowFile'");
    target.llShowFile = finder.castView(view, R.id.llShowFile, "field 'llShowFile'");
  }

  @Override public void unbind(T target) {
    target.tvNumber = null;
    target.tvRight = null;
    target.tvCount = null;
    target.tvName = null;
    target.llShowFile = null;
  }
}
