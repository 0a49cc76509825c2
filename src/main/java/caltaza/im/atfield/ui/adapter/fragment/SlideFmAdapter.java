/*
 * Turns a list of image strings into a pager with one image fragment per entry. Each fragment
 * receives its string through its arguments under the key AtString.IMAGE.
 */
package caltaza.im.atfield.ui.adapter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.fragment.slide.SlideImageFragment;

public class SlideFmAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list by reference. A null list gives an empty pager.
     */
    private List<String> mImages;

    public SlideFmAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The position stays within 0 to size - 1 because getCount bounds it, so get() does not go
        // out of range here.
        bundle.putString(AtString.IMAGE, mImages.get(position));
        SlideImageFragment fragment = new SlideImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
