/*
 * Binds the post gallery row's single image view into a PostGalleryViewHolder's mImage by resource
 * id, failing with the field name if the layout lacks it, and clears the field on unbind.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.post;

import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class PostGalleryRvAdapter$PostGalleryViewHolder$$ViewBinder<T extends PostGalleryRvAdapter.PostGalleryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_post_gallery, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.sdv_post_gallery, "field 'mImage'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
  }
}
