/*
 * Binds the pdv_slide_image view from the source into mImageView, cast to PhotoDraweeView, and
 * unbind nulls that field so the fragment holds no view afterwards.
 */
package caltaza.im.atfield.ui.fragment.slide;

import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class SlideImageFragment$$ViewBinder<T extends SlideImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdv_slide_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.pdv_slide_image, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
