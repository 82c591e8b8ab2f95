/*
 * Binds the question container and the two error text views of PaperItemDetailActivity by id,
 * throwing at bind time if any of them is missing, and clears those three fields in unbind. No
 * click handlers are attached here.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperItemDetailActivity$$ViewBinder<T extends PaperItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.tvErrorMsg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tvErrorMsg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.tvErrorStu, "field 'tvErrorStu'");
    target.tvErrorStu = finder.castView(view, R.id.tvErrorStu, "field 'tvErrorStu'");
  }

  @Override public void unbind(T target) {
    target.question = null;
    target.tvErrorMsg = null;
    target.tvErrorStu = null;
  }
}
