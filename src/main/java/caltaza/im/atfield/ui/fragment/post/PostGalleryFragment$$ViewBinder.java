/*
 * Connects PostGalleryFragment to its layout: bind looks up the rv_post_gallery view in the
 * source, casts it to the field's type and stores it in mRecyclerView, and unbind clears that
 * reference again.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class PostGalleryFragment$$ViewBinder<T extends PostGalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_post_gallery, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_post_gallery, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
