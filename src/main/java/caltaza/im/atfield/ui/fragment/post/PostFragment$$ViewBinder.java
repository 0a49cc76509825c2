/*
 * Looks up PostFragment's toolbar, banner image, tab bar, pager and collapsing toolbar by id,
 * assigns each to its field with a cast, and nulls all five in unbind so the fragment releases its
 * views.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class PostFragment$$ViewBinder<T extends PostFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // CategoryFragment's binder uses the same R.id.toolbar; each fragment finds its own
        // toolbar because source is that fragment's own inflated view.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.tl_post, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tl_post, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_post, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_post, "field 'mViewPager'");
        // castView fails, naming the field, if ctl_post is not a CollapsingToolbarLayout.
        view = finder.findRequiredView(source, R.id.ctl_post, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = finder.castView(view, R.id.ctl_post, "field 'mCollapsingToolbarLayout'");
    }

    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mBanner = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mCollapsingToolbarLayout = null;
    }
}
