/*
 * Connects PaperDetailActivity to its layout. bind looks up each view by id in source, casts it to
 * the field's declared type and stores it on the target, then attaches click handlers to the two
 * section headers; unbind clears the view fields again. The field names here must match those
 * marked with @Bind in the activity, and every id must exist in the layout.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class PaperDetailActivity$$ViewBinder<T extends PaperDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in the message. A layout missing any of these views therefore fails at bind time
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPaperName, "field 'tvPaperName'");
    // castView performs the cast to the field type, so a view of the wrong class fails here with
    // the same descriptive text.
    target.tvPaperName = finder.castView(view, R.id.tvPaperName, "field 'tvPaperName'");
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tvStartDate, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tvEndDate, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvPdfFile, "field 'tvPdfFile'");
    target.tvPdfFile = finder.castView(view, R.id.tvPdfFile, "field 'tvPdfFile'");
    view = finder.findRequiredView(source, R.id.llFile, "field 'llFile'");
    target.llFile = finder.castView(view, R.id.llFile, "field 'llFile'");
    view = finder.findRequiredView(source, R.id.llPdfFile, "field 'llPdfFile'");
    target.llPdfFile = finder.castView(view, R.id.llPdfFile, "field 'llPdfFile'");
    view = finder.findRequiredView(source, R.id.llFileContainer, "field 'llFileContainer'");
    target.llFileContainer = finder.castView(view, R.id.llFileContainer, "field 'llFileContainer'");
    view = finder.findRequiredView(source, R.id.tvShowDescription, "field 'tvShowDescription'");
    target.tvShowDescription = finder.castView(view, R.id.tvShowDescription, "field 'tvShowDescription'");
    view = finder.findRequiredView(source, R.id.tvShowFile, "field 'tvShowFile'");
    target.tvShowFile = finder.castView(view, R.id.tvShowFile, "field 'tvShowFile'");
    view = finder.findRequiredView(source, R.id.imgDescription, "field 'imgDescription'");
    target.imgDescription = finder.castView(view, R.id.imgDescription, "field 'imgDescription'");
    view = finder.findRequiredView(source, R.id.imgFile, "field 'imgFile'");
    target.imgFile = finder.castView(view, R.id.imgFile, "field 'imgFile'");
    view = finder.findRequiredView(source, R.id.tvAvgScore, "field 'tvAvgScore'");
    target.tvAvgScore = finder.castView(view, R.id.tvAvgScore, "field 'tvAvgScore'");
    view = finder.findRequiredView(source, R.id.tvMaxScore, "field 'tvMaxScore'");
    target.tvMaxScore = finder.castView(view, R.id.tvMaxScore, "field 'tvMaxScore'");
    view = finder.findRequiredView(source, R.id.tvMinScore, "field 'tvMinScore'");
    target.tvMinScore = finder.castView(view, R.id.tvMinScore, "field 'tvMinScore'");
    // Both headers route to the single onClick method, which tells them apart by view id.
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap toggles a
    // section only once.
    view = finder.findRequiredView(source, R.id.llShowDescription, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShowFile, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null so the activity no longer holds its views. The click
   * listeners set in bind stay on the header views.
   */
  @Override public void unbind(T target) {
    target.tvPaperName = null;
    target.tvSubject = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvDescription = null;
    target.tvPdfFile = null;
    target.llFile = null;
    target.llPdfFile = null;
    target.llFileContainer = null;
    target.tvShowDescription = null;
    target.tvShowFile = null;
    target.imgDescription = null;
    target.imgFile = null;
    target.tvAvgScore = null;
    target.tvMaxScore = null;
    target.tvMinScore = null;
  }
}
