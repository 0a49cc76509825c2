package caltaza.im.atfield.ui.fragment.category;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtCategory;
import caltaza.im.atfield.support.config.AtStatic;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.ui.activity.BaseActivity;
import caltaza.im.atfield.ui.activity.PostActivity;
import caltaza.im.atfield.ui.adapter.recyclerview.category.CategoryGalleryRvAdapter;
import caltaza.im.atfield.ui.fragment.base.BaseFragment;
import caltaza.im.libs.utils.ToastUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The posts of the category given in the "CATEGORY" argument, a page at a time: the next page is
 * loaded when the grid is scrolled to its end, until the last one.
 */
public class CategoryGalleryFragment extends BaseFragment {

    private String mCategory;
    private CategoryGalleryRvAdapter mRvAdapter;
    private int mPage;
    private int mPages;
    private boolean mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCategory = getArguments().getString(AtString.CATEGORY);

        mRvAdapter = new CategoryGalleryRvAdapter();
        mRvAdapter.setOnClickListener(new CategoryGalleryRvAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position, AtCategory.PostsEntity post) {
                PostActivity.start((BaseActivity) getActivity(), post);
            }
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AtStatic.COLUMN_GALLERY_LIST, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mRvAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) loadNextPage();
            }
        });

        mPage = 0;
        mPages = 1;
        mLoading = false;
        loadNextPage();

        return recyclerView;
    }

    private void loadNextPage() {
        if (mLoading || mPage >= mPages) return;
        mLoading = true;
        AtApi.category().load(AtStatic.API_PATH_CATEGORY.replace("{category}", mCategory), mPage + 1).enqueue(new Callback<AtCategory>() {
            @Override
            public void onResponse(Response<AtCategory> response, Retrofit retrofit) {
                AtCategory category = response.body();
                if (category != null && category.getPosts() != null) {
                    mPage++;
                    mPages = category.getPages();
                    mRvAdapter.addCatagory(category);
                }
                mLoading = false;
            }

            @Override
            public void onFailure(Throwable t) {
                mLoading = false;
                ToastUtils.Short(AtApplication.getInstance(), "网络异常");
            }
        });
    }
}
