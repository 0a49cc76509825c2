/*
 * Top-level post screen: a collapsing toolbar with a random banner over a fixed-tab pager of post
 * pages from PostFmAdapter. The title shows a placeholder built from the post id until the host
 * delivers the post, when onLoaded swaps in the post's own title.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.AtUtils;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.AtStatic;
import caltaza.im.atfield.ui.adapter.fragment.PostFmAdapter;
import caltaza.im.atfield.ui.fragment.base.BasePostFragment;
import caltaza.im.libs.utils.ViewUtils;

public class PostFragment extends BasePostFragment {
    @Bind(R.id.toolbar)protected Toolbar mToolbar;
    @Bind(R.id.tl_post)protected TabLayout mTabLayout;
    @Bind(R.id.vp_post)protected ViewPager mViewPager;
    @Bind(R.id.banner)protected ImageView mBanner;
    @Bind(R.id.ctl_post)protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    private PostFmAdapter mAdapter;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);
        // initialize runs before the title is set because getTitle formats mPid, which initialize
        // reads from the host.
        initialize();

        ViewUtils.setToolbar(getActivity(), mToolbar, true);

        mCollapsingToolbarLayout.setTitle(getTitle());
        mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedTitleText);

        mAdapter = new PostFmAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive
        // while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);

        // BANNERS_AMOUNT is 17, so the assets need banner (0).jpg through banner (16).jpg.
        int randInt = new Random().nextInt(AtStatic.BANNERS_AMOUNT);
        String path = String.format(AtStatic.BANNERS_PATH, randInt);

        try {
            // A missing or unreadable asset raises IOException, which leaves the banner as the
            // layout set it.
            InputStream ims = AtUtils.getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(ims, "image");
            mBanner.setImageDrawable(drawable);
            mBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ims.close();
        } catch (IOException ex) {
            // here is nothing to do...
        }

        return view;
    }

    @Override public void onLoaded(AtPost post) {
        super.onLoaded(post);

        // The null check covers a post arriving while the views are not bound.
        if (mCollapsingToolbarLayout != null) {
            mCollapsingToolbarLayout.setTitle(getTitle());
        }
    }

    private String getTitle() {
        return getTitle(false);
    }

    /**
     * With no post yet the title is the placeholder with the id, so mPid 42 gives "绝对领域 At42";
     * once loaded, the default path returns the post's own title.
     */
    private String getTitle(boolean withPrefix) {
        return mPost == null ? String.format("绝对领域 At%d", mPid) :
            (withPrefix ? String.format("绝对领域 At%d : ", mPid, mPost.getPost().getTitle()) : mPost.getPost().getTitle());
    }
}
