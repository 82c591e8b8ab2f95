/*
 * Fills in ScoreDetaileActivity's @Bind fields and wires its @OnClick method for ButterKnife. bind
 * finds each id in source, casts the view to the field's type and stores it on target; unbind sets
 * the same fields back to null. findRequiredView gets a label naming the field, so a missing id
 * fails with a message that points at it. Both buttons get a DebouncingOnClickListener that
 * forwards to target.onClick, which tells them apart by view id.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class ScoreDetaileActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.paper.ScoreDetaileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in. Each lookup and cast pair is independent of
   * the others, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a temporary for every lookup; after a button's lookup it also receives that
    // button's click listener.
    View view;
    view = finder.findRequiredView(source, R.id.scoreinfo, "field 'scoreinfo'");
    target.scoreinfo = finder.castView(view, R.id.scoreinfo, "field 'scoreinfo'");
    view = finder.findRequiredView(source, R.id.txtview, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.txtview, "field 'txtView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.txtview1, "field 'txtView1'");
    target.txtView1 = finder.castView(view, R.id.txtview1, "field 'txtView1'");
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridView1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.txtview2, "field 'txtView2'");
    target.txtView2 = finder.castView(view, R.id.txtview2, "field 'txtView2'");
    view = finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'");
    target.gridView2 = finder.castView(view, R.id.gridView2, "field 'gridView2'");
    view = finder.findRequiredView(source, R.id.txtview3, "field 'txtView3'");
    target.txtView3 = finder.castView(view, R.id.txtview3, "field 'txtView3'");
    view = finder.findRequiredView(source, R.id.gridView3, "field 'gridView3'");
    target.gridView3 = finder.castView(view, R.id.gridView3, "field 'gridView3'");
    view = finder.findRequiredView(source, R.id.txtview4, "field 'txtView4'");
    target.txtView4 = finder.castView(view, R.id.txtview4, "field 'txtView4'");
    view = finder.findRequiredView(source, R.id.gridView4, "field 'gridView4'");
    target.gridView4 = finder.castView(view, R.id.gridView4, "field 'gridView4'");
    view = finder.findRequiredView(source, R.id.lineItem, "field 'lineItem'");
    target.lineItem = finder.castView(view, R.id.lineItem, "field 'lineItem'");
    view = finder.findRequiredView(source, R.id.lineType, "field 'lineType'");
    target.lineType = finder.castView(view, R.id.lineType, "field 'lineType'");
    view = finder.findRequiredView(source, R.id.llItem1, "field 'llItem1'");
    target.llItem1 = finder.castView(view, R.id.llItem1, "field 'llItem1'");
    view = finder.findRequiredView(source, R.id.llItem2, "field 'llItem2'");
    target.llItem2 = finder.castView(view, R.id.llItem2, "field 'llItem2'");
    view = finder.findRequiredView(source, R.id.llItem3, "field 'llItem3'");
    target.llItem3 = finder.castView(view, R.id.llItem3, "field 'llItem3'");
    view = finder.findRequiredView(source, R.id.llItem4, "field 'llItem4'");
    target.llItem4 = finder.castView(view, R.id.llItem4, "field 'llItem4'");
    // The label names both the field and the method, because this one view feeds the btnItem field
    // and the onClick handler.
    view = finder.findRequiredView(source, R.id.btnItem, "field 'btnItem' and method 'onClick'");
    target.btnItem = finder.castView(view, R.id.btnItem, "field 'btnItem'");
    // DebouncingOnClickListener passes a click to doClick and filters rapid repeat clicks before
    // they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same wiring for btnType. Both listeners call the same onClick, whose switch on view id picks
    // the panel.
    view = finder.findRequiredView(source, R.id.btnType, "field 'btnType' and method 'onClick'");
    target.btnType = finder.castView(view, R.id.btnType, "field 'btnType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on the button views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.scoreinfo = null;
    target.txtView = null;
    target.gridView = null;
    target.txtView1 = null;
    target.gridView1 = null;
    target.txtView2 = null;
    target.gridView2 = null;
    target.txtView3 = null;
    target.gridView3 = null;
    target.txtView4 = null;
    target.gridView4 = null;
    target.lineItem = null;
    target.lineType = null;
    target.llItem1 = null;
    target.llItem2 = null;
    target.llItem3 = null;
    target.llItem4 = null;
    target.btnItem = null;
    target.btnType = null;
  }
}
