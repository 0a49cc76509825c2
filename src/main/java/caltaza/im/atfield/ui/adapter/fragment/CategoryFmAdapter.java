/*
 * Supplies the category pager's pages. Page 0 is the favourites fragment, and every later page is
 * a gallery fragment that learns its category from its arguments. The page count and the titles
 * both come from AtString.CATEGORY_TITLES, so that array and CATEGORY_PATH must line up index for
 * index.
 */
package caltaza.im.atfield.ui.adapter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.fragment.category.CategoryFavorFragment;
import caltaza.im.atfield.ui.fragment.category.CategoryGalleryFragment;

public class CategoryFmAdapter extends FragmentStatePagerAdapter {

    public CategoryFmAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new CategoryFavorFragment();
        } else {
            Bundle args = new Bundle();
            // The path is read at the same index as the title, so position 3 passes
            // CATEGORY_PATH[3]; this method never reads CATEGORY_PATH[0].
            args.putString(AtString.CATEGORY, AtString.CATEGORY_PATH[position]);
            fragment = new CategoryGalleryFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return AtString.CATEGORY_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AtString.CATEGORY_TITLES[position];
    }

}
