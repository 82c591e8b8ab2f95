/*
 * Wires the activity's views to its fields and click handler when ButterKnife binds it, and drops
 * the field references when it is unbound. bind looks up each required view in source, casts and
 * stores the ones the activity keeps as fields, and gives every clickable one a debouncing
 * listener that forwards to the activity's single onClick, which picks the action by view id.
 * unbind only nulls the stored fields; views bound just for clicks are never held.
 */
package com.renletix.ggjztea.ui.pen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

/**
 * T is bounded by UgeeNoteActivity so the package-private view fields can be assigned directly.
 */
public class UgeeNoteActivity$$ViewBinder<T extends UgeeNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup in turn; the text passed with each id names the field or method and
    // appears in the error raised when the layout lacks that id.
    View view;
    view = finder.findRequiredView(source, R.id.lineWindow, "field 'lineWindow'");
    target.lineWindow = finder.castView(view, R.id.lineWindow, "field 'lineWindow'");
    view = finder.findRequiredView(source, R.id.lcqDesignView, "field 'mPenCanvasView'");
    target.mPenCanvasView = finder.castView(view, R.id.lcqDesignView, "field 'mPenCanvasView'");
    // For views that are both fields and click targets, one lookup serves both: the field is
    // assigned first, then the listener is set.
    view = finder.findRequiredView(source, R.id.imgPen, "field 'imgPen' and method 'onClick'");
    target.imgPen = finder.castView(view, R.id.imgPen, "field 'imgPen'");
    // DebouncingOnClickListener ignores a click that arrives while another from these listeners is
    // still pending, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgRubber, "field 'imgRubber' and method 'onClick'");
    target.imgRubber = finder.castView(view, R.id.imgRubber, "field 'imgRubber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenWeight, "field 'imgPenWeight' and method 'onClick'");
    target.imgPenWeight = finder.castView(view, R.id.imgPenWeight, "field 'imgPenWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panels are only shown and hidden by code, so they get no listener.
    view = finder.findRequiredView(source, R.id.llPenWeight, "field 'llPenWeight'");
    target.llPenWeight = finder.castView(view, R.id.llPenWeight, "field 'llPenWeight'");
    view = finder.findRequiredView(source, R.id.imgPenColor, "field 'imgPenColor' and method 'onClick'");
    target.imgPenColor = finder.castView(view, R.id.imgPenColor, "field 'imgPenColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPenColor, "field 'llPenColor'");
    target.llPenColor = finder.castView(view, R.id.llPenColor, "field 'llPenColor'");
    view = finder.findRequiredView(source, R.id.penStatusImg, "field 'penStatusImg' and method 'onClick'");
    target.penStatusImg = finder.castView(view, R.id.penStatusImg, "field 'penStatusImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnInsertPic, "field 'btnInsertPic' and method 'onClick'");
    target.btnInsertPic = finder.castView(view, R.id.btnInsertPic, "field 'btnInsertPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only and are not kept in fields.
    view = finder.findRequiredView(source, R.id.imgClean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPhoto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saveB, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backB, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The weight and colour buttons all share onClick, which tells them apart by id and looks up
    // their values in the activity's maps.
    view = finder.findRequiredView(source, R.id.imgPenWeight0, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenWeight1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenWeight2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenWeight3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenColorBlack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenColorRed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenColorYellow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenColorBlue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgPenColorGreen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.lineWindow = null;
    target.mPenCanvasView = null;
    target.imgPen = null;
    target.imgRubber = null;
    target.imgPenWeight = null;
    target.llPenWeight = null;
    target.imgPenColor = null;
    target.llPenColor = null;
    target.penStatusImg = null;
    target.btnInsertPic = null;
  }
}
