/*
 * Shows all images of one post in a swipeable pager, starting at a given image. onCreateView reads
 * the post id and start position from the arguments, fetches the post through AtApi, prefetches
 * every image to disk and feeds the image list to SlideFmAdapter. getCurrentImage maps the pager's
 * current page back to that same list.
 */
package caltaza.im.atfield.ui.fragment.slide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.support.config.FrescoRequest;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.ui.adapter.fragment.SlideFmAdapter;
import caltaza.im.libs.utils.ToastUtils;

public class SlideFragment extends Fragment {
    @Bind(R.id.vp_slide)
    protected ViewPager mViewPager;

    private AtPost mPost;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so absent values mean post 0 and the first
        // image.
        int pid = bundle.getInt(AtString.PID);
        int pos = bundle.getInt(AtString.POSITION);

        mPost = AtApi.getPost(pid);

        // When no post is found a short toast is shown and the host activity is finished, but the
        // bound view is still returned.
        if (mPost == null) {
            ToastUtils.Short(getActivity(), "出错啦!");
            getActivity().finish();
        } else {
            cacheImages();

            SlideFmAdapter adapter = new SlideFmAdapter(getChildFragmentManager(), mPost.getImages());
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(pos);
        }

        return view;
    }

    /**
     * Page indices equal list indices because the adapter was built from mPost.getImages(); this
     * holds only after a post was found.
     */
    public String getCurrentImage() {
        int pos = mViewPager.getCurrentItem();
        return mPost.getImages().get(pos);
    }

    private void cacheImages() {
        for (String image : mPost.getImages()) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.prefetchToDiskCache(FrescoRequest.full(image), AtApplication.getInstance());
        }
    }
}
