/*
 * Connects a RedoListAdapter.ViewHolder to its row. bind finds each of the seven required views by
 * id in the source and casts it into the matching field, and unbind nulls the same seven fields.
 * The message string passed with each id names the field, so a missing or wrongly typed view is
 * reported by field name.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class RedoListAdapter$ViewHolder$$ViewBinder<T extends RedoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails at bind time
    // instead of leaving a null field for getView to hit later.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvReMark, "field 'tvReMark'");
    target.tvReMark = finder.castView(view, R.id.tvReMark, "field 'tvReMark'");
    view = finder.findRequiredView(source, R.id.imgMark, "field 'imgMark'");
    target.imgMark = finder.castView(view, R.id.imgMark, "field 'imgMark'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.llScore, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.llScore, "field 'llScore'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bind set lets the holder drop its references to the row's views.
    target.tvName = null;
    target.tvNumber = null;
    target.tvDate = null;
    target.tvReMark = null;
    target.imgMark = null;
    target.imgUser = null;
    target.llScore = null;
  }
}
