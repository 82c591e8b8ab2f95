package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * Generated ButterKnife binder for PaperMarkListAdapter.ViewHolder, reached when the holder's
 * constructor calls ButterKnife.bind on an inflated paper_mark_list_item. bind fills all thirteen
 * fields and unbind clears them, so the two methods must cover the same fields.
 */
public class PaperMarkListAdapter$ViewHolder$$ViewBinder<T extends PaperMarkListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a row layout that lacks any of them stops
   * binding with an error naming the field. castView converts each found view to the field's
   * declared type: seven TextViews, three LinearLayouts and three ImageViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvScoreMsg, "field 'tvScoreMsg'");
    target.tvScoreMsg = finder.castView(view, R.id.tvScoreMsg, "field 'tvScoreMsg'");
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.tvMarkAll, "field 'tvMarkAll'");
    target.tvMarkAll = finder.castView(view, R.id.tvMarkAll, "field 'tvMarkAll'");
    view = finder.findRequiredView(source, R.id.tvGroup, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tvGroup, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tvChangeVisible, "field 'tvChangeVisible'");
    target.tvChangeVisible = finder.castView(view, R.id.tvChangeVisible, "field 'tvChangeVisible'");
    // The three LinearLayouts are the tappable action areas whose clickable state and listeners
    // getView sets for each paper.
    view = finder.findRequiredView(source, R.id.llFinish, "field 'llFinish'");
    target.llFinish = finder.castView(view, R.id.llFinish, "field 'llFinish'");
    view = finder.findRequiredView(source, R.id.llChangeVisible, "field 'llChangeVisible'");
    target.llChangeVisible = finder.castView(view, R.id.llChangeVisible, "field 'llChangeVisible'");
    view = finder.findRequiredView(source, R.id.llMarkAll, "field 'llMarkAll'");
    target.llMarkAll = finder.castView(view, R.id.llMarkAll, "field 'llMarkAll'");
    view = finder.findRequiredView(source, R.id.imgFinish, "field 'imgFinish'");
    target.imgFinish = finder.castView(view, R.id.imgFinish, "field 'imgFinish'");
    view = finder.findRequiredView(source, R.id.imgChangeVisible, "field 'imgChangeVisible'");
    target.imgChangeVisible = finder.castView(view, R.id.imgChangeVisible, "field 'imgChangeVisible'");
    view = finder.findRequiredView(source, R.id.imgMarkAll, "field 'imgMarkAll'");
    target.imgMarkAll = finder.castView(view, R.id.imgMarkAll, "field 'imgMarkAll'");
  }

  /**
   * Nulls every field bound above, dropping the holder's references to the row's views. Adding a
   * field to the holder means adding it both here and in bind.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDate = null;
    target.tvScoreMsg = null;
    target.tvFinish = null;
    target.tvMarkAll = null;
    target.tvGroup = null;
    target.tvChangeVisible = null;
    target.llFinish = null;
    target.llChangeVisible = null;
    target.llMarkAll = null;
    target.imgFinish = null;
    target.imgChangeVisible = null;
    target.imgMarkAll = null;
  }
}
