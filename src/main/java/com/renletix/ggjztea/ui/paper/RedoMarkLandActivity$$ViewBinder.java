/*
 * Connects RedoMarkLandActivity's annotated fields to the views in its layout and wires the four
 * buttons to its onClick. bind looks up each id in the given source, casts it and stores it in the
 * field; unbind clears the same fields so the activity no longer holds its views.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class RedoMarkLandActivity$$ViewBinder<T extends RedoMarkLandActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes binding fail when the layout lacks an id, so the layout must contain
   * all ten views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'onClick'");
    target.btnPre = finder.castView(view, R.id.btnPre, "field 'btnPre'");
    // Each button's click goes through a debouncing listener to the shared onClick, which routes
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerCurrent, "field 'spinnerCurrent'");
    target.spinnerCurrent = finder.castView(view, R.id.spinnerCurrent, "field 'spinnerCurrent'");
    view = finder.findRequiredView(source, R.id.btnMarkSave, "field 'btnMarkSave' and method 'onClick'");
    target.btnMarkSave = finder.castView(view, R.id.btnMarkSave, "field 'btnMarkSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMarkFinish, "field 'btnMarkFinish' and method 'onClick'");
    target.btnMarkFinish = finder.castView(view, R.id.btnMarkFinish, "field 'btnMarkFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMarkSave, "field 'llMarkSave'");
    target.llMarkSave = finder.castView(view, R.id.llMarkSave, "field 'llMarkSave'");
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = finder.castView(view, R.id.rcChat_popup, "field 'rcChat_popup'");
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.lvCurrent, "field 'lvCurrent'");
    target.lvCurrent = finder.castView(view, R.id.lvCurrent, "field 'lvCurrent'");
  }

  @Override public void unbind(T target) {
    // Sets every bound field to null; nothing reads these fields after unbind.
    target.question = null;
    target.btnPre = null;
    target.btnNext = null;
    target.spinnerCurrent = null;
    target.btnMarkSave = null;
    target.btnMarkFinish = null;
    target.llMarkSave = null;
    target.rcChat_popup = null;
    target.volume = null;
    target.lvCurrent = null;
  }
}
