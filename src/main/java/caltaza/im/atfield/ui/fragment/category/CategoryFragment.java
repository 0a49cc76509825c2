/*
 * Builds the category screen: a scrollable tab bar tied to a pager whose pages come from
 * CategoryFmAdapter, opened on the second tab. Activity results it receives are handed to the
 * first CategoryFavorFragment found in the fragment manager.
 */
package caltaza.im.atfield.ui.fragment.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import caltaza.im.atfield.R;
import caltaza.im.atfield.ui.adapter.fragment.CategoryFmAdapter;
import caltaza.im.atfield.ui.fragment.base.BaseFragment;
import caltaza.im.libs.utils.ViewUtils;

public class CategoryFragment extends BaseFragment {
    @Bind(R.id.tl_category)protected TabLayout mTabLayout;
    @Bind(R.id.vp_category)protected ViewPager mViewPager;
    @Bind(R.id.toolbar)protected Toolbar mToolbar;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);

        ViewUtils.setToolbar(getActivity(), mToolbar, false);

        if (mTabLayout != null && mViewPager != null) {
            CategoryFmAdapter adapter = new CategoryFmAdapter(getFragmentManager());
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(1);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager creates one tab per adapter page, so tabs exist only after the
            // adapter is set on the pager.
            mTabLayout.setupWithViewPager(mViewPager);
        }

        // Index 1 selects the second tab; getTabAt returns null for an index past the tab count,
        // so the adapter must supply at least two pages.
        switchTo(1);

        return view;
    }

    public void switchTo(int index) {
        mTabLayout.getTabAt(index).select();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the first CategoryFavorFragment in the list and stops; with none
        // present the result is dropped.
        List<Fragment> fmList = getFragmentManager().getFragments();

        for (Fragment fragment : fmList) {
            if (fragment instanceof CategoryFavorFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }
}
