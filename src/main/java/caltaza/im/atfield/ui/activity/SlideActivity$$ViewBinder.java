/*
 * Connects SlideActivity to its layout. It finds the bar and the download, share and back image
 * views by id and stores them in the activity's fields. It routes clicks on the three images to
 * onDownloadClicked, onShareClicked and onBackClicked. Unbind clears the four fields but leaves
 * the click listeners on the views.
 */
package caltaza.im.atfield.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import caltaza.im.atfield.R;

public class SlideActivity$$ViewBinder<T extends SlideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The mToolbar field holds a LinearLayout, taken from the ll_slide view.
    view = finder.findRequiredView(source, R.id.ll_slide, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.ll_slide, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_download, "field 'mDownload' and method 'onDownloadClicked'");
    target.mDownload = finder.castView(view, R.id.iv_download, "field 'mDownload'");
    // DebouncingOnClickListener drops a click that comes right after another, so one tap starts
    // one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mShare' and method 'onShareClicked'");
    target.mShare = finder.castView(view, R.id.iv_share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDownload = null;
    target.mShare = null;
    target.mBack = null;
  }
}
