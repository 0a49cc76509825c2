/*
 * Shows a loaded post's images as a single vertical list and opens the slide screen at the tapped
 * image. onCreateView inflates the layout, binds mRecyclerView, builds and attaches the adapter,
 * then calls initialize(). onLoaded later hands the inherited mPost to that adapter, so it relies
 * on onCreateView having run first.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.ui.activity.BaseActivity;
import caltaza.im.atfield.ui.activity.SlideActivity;
import caltaza.im.atfield.ui.adapter.recyclerview.post.PostGalleryRvAdapter;
import caltaza.im.atfield.ui.fragment.base.BasePostFragment;

public class PostGalleryFragment extends BasePostFragment {
    @Bind(R.id.rv_post_gallery)
    protected RecyclerView mRecyclerView;

    private PostGalleryRvAdapter mRvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_gallery, container, false);
        ButterKnife.bind(this, view);

        mRvAdapter = new PostGalleryRvAdapter();
        // The tapped position is passed unchanged as the starting index, so adapter order must
        // match the order of the post's image list.
        mRvAdapter.setOnClickListener(new PostGalleryRvAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                SlideActivity.start((BaseActivity) getActivity(), mPost.getPost().getId(), position);
            }
        });

        // One span with vertical orientation gives a single column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRvAdapter);

        // Runs after the adapter is attached, so mRvAdapter is already set if onLoaded follows.
        initialize();

        return view;
    }

    @Override
    public void onLoaded(AtPost post) {
        super.onLoaded(post);
        mRvAdapter.setPost(mPost);
    }
}
