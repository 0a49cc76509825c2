package caltaza.im.atfield.ui.fragment.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.AtStatic;
import caltaza.im.atfield.ui.activity.BaseActivity;
import caltaza.im.atfield.ui.activity.PostActivity;
import caltaza.im.atfield.ui.adapter.recyclerview.category.CategoryFavorRvAdapter;
import caltaza.im.atfield.ui.fragment.base.BaseFragment;

/**
 * The favourite posts, from their saved copies; the list is read again each time it is shown.
 */
public class CategoryFavorFragment extends BaseFragment {

    private CategoryFavorRvAdapter mRvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRvAdapter = new CategoryFavorRvAdapter();
        mRvAdapter.setOnClickListener(new CategoryFavorRvAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position, AtPost post) {
                PostActivity.start((BaseActivity) getActivity(), post);
            }
        });

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AtStatic.COLUMN_GALLERY_LIST, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mRvAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mRvAdapter.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRvAdapter.update();
    }
}
