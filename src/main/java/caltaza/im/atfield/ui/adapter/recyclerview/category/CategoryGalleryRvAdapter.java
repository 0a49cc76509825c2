/*
 * Shows the posts of one category as rows, each with a title and a cover. setCatagory replaces the
 * whole category and redraws, while addCatagory appends another page of posts to the held category
 * and reports only the new range. The view holder loads each cover as a thumbnail with the flag
 * true on Wi-Fi. Otherwise it loads with the flag false and again with true once the image is
 * tapped. The favourites list reuses this view holder.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.bean.AtCategory;
import caltaza.im.atfield.support.config.FrescoController;
import caltaza.im.atfield.support.config.FrescoHierarchy;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.libs.utils.NetworkUtils;

public class CategoryGalleryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by both binding and the click handlers; addCatagory extends its post list in place
     * rather than replacing it.
     */
    private AtCategory mCategory;
    private OnClickListener mOnClickListener;

    public CategoryGalleryRvAdapter() {
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_category_gallery, parent, false);
        return new CategoryGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mCategory != null) {
            final AtCategory.PostsEntity post = mCategory.getPosts().get(position);
            if (holder instanceof CategoryGalleryViewHolder) {
                CategoryGalleryViewHolder cgHolder = (CategoryGalleryViewHolder) holder;
                cgHolder.setup(post.getTitle(), post.getCover());
                if (mOnClickListener != null) {
                    cgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The post is fetched from the category when the click happens, not
                            // captured at bind time.
                            mOnClickListener.onClick(v, position, mCategory.getPosts().get(position));
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCategory != null ? mCategory.getPosts().size() : 0;
    }

    public void setCatagory(AtCategory category) {
        mCategory = category;
        notifyDataSetChanged();
    }

    public void addCatagory(AtCategory category) {
        // With nothing held yet, the first page becomes the category and the whole list is
        // redrawn.
        if (mCategory == null) {
            setCatagory(category);
        } else {
            int insertCount = category.getPosts().size();
            mCategory.getPosts().addAll(category.getPosts());
            // The inserted range starts at the new size minus the added count: 20 posts held plus
            // 10 added gives a size of 30, so 10 items are inserted starting at 20.
            notifyItemRangeInserted(mCategory.getPosts().size() - insertCount, insertCount);
        }
    }

    public static class CategoryGalleryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sdv_image_category_gallery)
        protected SimpleDraweeView mImage;

        @Bind(R.id.tv_title_category_gallery)
        protected TextView mTitle;

        public CategoryGalleryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The thumbnail hierarchy is applied once per holder, and holders are then reused
            // across rows.
            FrescoHierarchy.thumb(mImage);
        }

        public void setup(String title, final String imageUrl) {
            // The title must be non-null. The text is set only when it differs from what the row
            // already shows.
            if (!title.equals(mTitle.getText()))
                mTitle.setText(title);
            // The tag holds the URL last loaded into this view, so a rebind with an equal URL does
            // nothing. A null URL leaves the current image in place.
            if (imageUrl != null && !imageUrl.equals(mImage.getTag())) {
                mImage.setTag(imageUrl);
                if (NetworkUtils.isWifiConnected(AtApplication.getInstance())) {
                    // On Wi-Fi, any tap-to-load listener left by a recycled row is removed before
                    // loading.
                    mImage.setOnClickListener(null);
                    mImage.setClickable(false);
                    FrescoController.thumb(mImage, imageUrl, true);
                } else {
                    FrescoController.thumb(mImage, imageUrl, false);
                    mImage.setClickable(true);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks are turned off first, so the image stops responding once the
                            // full load has been requested.
                            mImage.setClickable(false);
                            FrescoController.thumb(mImage, imageUrl, true);
                        }
                    });
                }
            }
        }

    }

    public interface OnClickListener {
        void onClick (View view, int position, AtCategory.PostsEntity post);
    }

}
