/*
 * Fills NavActivity's toolbar and content-frame fields from the inflated views by id, failing if a
 * view is missing or has the wrong type, and nulls both fields again on unbind.
 */
package caltaza.im.atfield.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class NavActivity$$ViewBinder<T extends NavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fl_nav, "field 'mNavContent'");
    target.mNavContent = finder.castView(view, R.id.fl_nav, "field 'mNavContent'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mNavContent = null;
  }
}
