/*
 * Connects the eleven TestQuestionAdapter.ViewHolder fields to the views of
 * test_question_list_item. The holder's constructor calls ButterKnife.bind, which reaches bind
 * here and fills every field before getView reads it. unbind clears the same set. The ids, field
 * names and field types here must match the ViewHolder and the layout, or binding fails while the
 * row is inflated.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class TestQuestionAdapter$ViewHolder$$ViewBinder<T extends TestQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id makes findRequiredView fail with the quoted field name,
   * before getView can reach a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgContent, "field 'imgContent'");
    // castView gives back the field's own type (ImageView here, LinearLayout or TextView below); a
    // view of another type in the layout fails at this step with the field name.
    target.imgContent = finder.castView(view, R.id.imgContent, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.llAnalyze, "field 'llAnalyze'");
    target.llAnalyze = finder.castView(view, R.id.llAnalyze, "field 'llAnalyze'");
    view = finder.findRequiredView(source, R.id.llResult, "field 'llResult'");
    target.llResult = finder.castView(view, R.id.llResult, "field 'llResult'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.imgResultFile, "field 'imgResultFile'");
    target.imgResultFile = finder.castView(view, R.id.imgResultFile, "field 'imgResultFile'");
    view = finder.findRequiredView(source, R.id.tvAnalyze, "field 'tvAnalyze'");
    target.tvAnalyze = finder.castView(view, R.id.tvAnalyze, "field 'tvAnalyze'");
    view = finder.findRequiredView(source, R.id.llResultFile, "field 'llResultFile'");
    target.llResultFile = finder.castView(view, R.id.llResultFile, "field 'llResultFile'");
    view = finder.findRequiredView(source, R.id.tvResultFile, "field 'tvResultFile'");
    target.tvResultFile = finder.castView(view, R.id.tvResultFile, "field 'tvResultFile'");
    view = finder.findRequiredView(source, R.id.llContentFile, "field 'llContentFile'");
    target.llContentFile = finder.castView(view, R.id.llContentFile, "field 'llContentFile'");
    view = finder.findRequiredView(source, R.id.tvContentFile, "field 'tvContentFile'");
    target.tvContentFile = finder.castView(view, R.id.tvContentFile, "field 'tvContentFile'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
  }

  /**
   * Sets each field that bind filled back to null, releasing the row's views; a field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imgContent = null;
    target.llAnalyze = null;
    target.llResult = null;
    target.tvResult = null;
    target.imgResultFile = null;
    target.tvAnalyze = null;
    target.llResultFile = null;
    target.tvResultFile = null;
    target.llContentFile = null;
    target.tvContentFile = null;
    target.tvDetail = null;
  }
}
