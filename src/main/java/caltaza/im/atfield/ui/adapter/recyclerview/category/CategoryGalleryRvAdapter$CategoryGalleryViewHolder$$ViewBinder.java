/*
 * Binds the category gallery row's image and title views into a CategoryGalleryViewHolder by
 * resource id, and clears them again on unbind. findRequiredView fails, naming the field in its
 * message, when the layout lacks the id, and castView converts the found view to the field's type.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.category;

import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class CategoryGalleryRvAdapter$CategoryGalleryViewHolder$$ViewBinder<T extends CategoryGalleryRvAdapter.CategoryGalleryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_image_category_gallery, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.sdv_image_category_gallery, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_title_category_gallery, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title_category_gallery, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTitle = null;
  }
}
