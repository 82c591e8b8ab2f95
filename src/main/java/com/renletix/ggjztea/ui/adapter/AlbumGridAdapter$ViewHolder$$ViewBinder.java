/*
 * Fills AlbumGridAdapter.ViewHolder's picture and check-mark views for ButterKnife and clears them
 * on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife runs bind when AlbumGridAdapter.ViewHolder binds itself to a newly inflated
 * album_grid_item row.
 */
public class AlbumGridAdapter$ViewHolder$$ViewBinder<T extends AlbumGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row has no view with this id, so a layout without imgPicture
    // or imgSelected fails at bind time rather than later when an image is loaded.
    view = finder.findRequiredView(source, R.id.imgPicture, "field 'imgPicture'");
    target.imgPicture = finder.castView(view, R.id.imgPicture, "field 'imgPicture'");
    view = finder.findRequiredView(source, R.id.imgSelected, "field 'imgSelected'");
    target.imgSelected = finder.castView(view, R.id.imgSelected, "field 'imgSelected'");
  }

  @Override public void unbind(T target) {
    target.imgPicture = null;
    target.imgSelected = null;
  }
}
