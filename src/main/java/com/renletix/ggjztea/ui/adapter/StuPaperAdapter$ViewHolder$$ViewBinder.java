/*
 * Wires a StuPaperAdapter.ViewHolder to its inflated row. bind takes each of the eleven required
 * views from the source by id and casts it into the holder field, and unbind sets all eleven
 * fields back to null. The string given with each lookup names the holder field, so a failure
 * points at the field as well as the id.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class StuPaperAdapter$ViewHolder$$ViewBinder<T extends StuPaperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image field is named photo while its id is imgPhoto, and the message uses the field
    // name.
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'photo'");
    target.photo = finder.castView(view, R.id.imgPhoto, "field 'photo'");
    // Every remaining lookup follows the same find-then-cast pair. Their order only decides which
    // missing view is reported first.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPaper, "field 'tvPaper'");
    target.tvPaper = finder.castView(view, R.id.tvPaper, "field 'tvPaper'");
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.tvFinishRate, "field 'tvFinishRate'");
    target.tvFinishRate = finder.castView(view, R.id.tvFinishRate, "field 'tvFinishRate'");
    view = finder.findRequiredView(source, R.id.tvMark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tvMark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.tvUnMark, "field 'tvUnMark'");
    target.tvUnMark = finder.castView(view, R.id.tvUnMark, "field 'tvUnMark'");
    view = finder.findRequiredView(source, R.id.tvUnMarkRate, "field 'tvUnMarkRate'");
    target.tvUnMarkRate = finder.castView(view, R.id.tvUnMarkRate, "field 'tvUnMarkRate'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tvAnswer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tvAnswer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tvRightRate, "field 'tvRightRate'");
    target.tvRightRate = finder.castView(view, R.id.tvRightRate, "field 'tvRightRate'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind set, which releases the holder's hold on the
    // row's views.
    target.photo = null;
    target.tvName = null;
    target.tvPaper = null;
    target.tvFinish = null;
    target.tvFinishRate = null;
    target.tvMark = null;
    target.tvUnMark = null;
    target.tvUnMarkRate = null;
    target.tvRight = null;
    target.tvAnswer = null;
    target.tvRightRate = null;
  }
}
