/*
 * Binds the vp_slide view from the source into mViewPager, cast to the field's type, and unbind
 * clears the field; the quoted field name labels the lookup in error messages.
 */
package caltaza.im.atfield.ui.fragment.slide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class SlideFragment$$ViewBinder<T extends SlideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_slide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_slide, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
