/*
 * Builds the pages of a post's pager. Position 1 is the comments page, and every other position
 * shows the post body, either as a web page or as an image gallery depending on
 * AtApi.getEnableWebview(). The page count and the titles come from AtString.POST_TITLES.
 */
package caltaza.im.atfield.ui.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.fragment.base.BasePostFragment;
import caltaza.im.atfield.ui.fragment.post.PostCommentFragment;
import caltaza.im.atfield.ui.fragment.post.PostGalleryFragment;
import caltaza.im.atfield.ui.fragment.post.PostWebFragment;

public class PostFmAdapter extends FragmentStatePagerAdapter {

    public PostFmAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BasePostFragment fragment;
        switch (position) {
            case 1:
                fragment = new PostCommentFragment();
                break;
            default:
                // The setting is read each time a page is created, so changing it affects only
                // pages built afterwards; fragments already made keep their type.
                fragment = AtApi.getEnableWebview() ? new PostWebFragment() : new PostGalleryFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return AtString.POST_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AtString.POST_TITLES[position];
    }

}
