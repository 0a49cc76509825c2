/*
 * Fills CategoryFragment's tab bar, pager and toolbar fields from the inflated view in bind, and
 * clears the same three in unbind so the fragment holds no views after teardown.
 */
package caltaza.im.atfield.ui.fragment.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tl_category, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tl_category, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_category, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_category, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    @Override public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mToolbar = null;
    }
}
