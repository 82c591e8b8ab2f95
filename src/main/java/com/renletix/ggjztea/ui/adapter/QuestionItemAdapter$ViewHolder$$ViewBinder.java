/*
 * Fills and clears the view fields of QuestionItemAdapter.ViewHolder for ButterKnife, which is
 * what ViewHolder's ButterKnife.bind call relies on. bind looks up each id in the inflated row and
 * assigns it, cast to the field's type, and unbind resets those fields to null. The ids and field
 * names must match both the ViewHolder declarations and the question_list_item layout.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class QuestionItemAdapter$ViewHolder$$ViewBinder<T extends QuestionItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the ids in declaration order; the first id missing from the row makes
   * findRequiredView fail, and the quoted field name is used in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup because each view is assigned straight to its field
    // after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    // castView converts the found View to the declared field type, so a layout widget of a
    // different class fails here rather than later in getView.
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.ivQuestionFile, "field 'ivQuestionFile'");
    target.ivQuestionFile = finder.castView(view, R.id.ivQuestionFile, "field 'ivQuestionFile'");
    view = finder.findRequiredView(source, R.id.tvQuestionType, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tvQuestionType, "field 'tvQuestionType'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvDiff, "field 'tvDiff'");
    target.tvDiff = finder.castView(view, R.id.tvDiff, "field 'tvDiff'");
    view = finder.findRequiredView(source, R.id.tvContentFile, "field 'tvContentFile'");
    target.tvContentFile = finder.castView(view, R.id.tvContentFile, "field 'tvContentFile'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tvRightFile, "field 'tvRightFile'");
    target.tvRightFile = finder.castView(view, R.id.tvRightFile, "field 'tvRightFile'");
    view = finder.findRequiredView(source, R.id.tvTea, "field 'tvTea'");
    target.tvTea = finder.castView(view, R.id.tvTea, "field 'tvTea'");
    // The result panel and its toggle area are LinearLayouts in the layout, matching the field
    // types toggled by the adapter's click handler.
    view = finder.findRequiredView(source, R.id.llQuestionResult, "field 'llQuestionResult'");
    target.llQuestionResult = finder.castView(view, R.id.llQuestionResult, "field 'llQuestionResult'");
    view = finder.findRequiredView(source, R.id.llQuestionResultShow, "field 'llQuestionResultShow'");
    target.llQuestionResultShow = finder.castView(view, R.id.llQuestionResultShow, "field 'llQuestionResultShow'");
  }

  /**
   * Dropping every reference lets the views be released while the holder object may still be
   * reachable.
   */
  @Override public void unbind(T target) {
    target.tvNumber = null;
    target.ivQuestionFile = null;
    target.tvQuestionType = null;
    target.tvCount = null;
    target.tvDiff = null;
    target.tvContentFile = null;
    target.tvRight = null;
    target.tvRightFile = null;
    target.tvTea = null;
    target.llQuestionResult = null;
    target.llQuestionResultShow = null;
  }
}
