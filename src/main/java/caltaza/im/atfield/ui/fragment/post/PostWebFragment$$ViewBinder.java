/*
 * Binds the wv_post view from the source into mWebView, cast to WebView, and unbind sets the field
 * back to null; findRequiredView stops the bind if the view is absent.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class PostWebFragment$$ViewBinder<T extends PostWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_post, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_post, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
