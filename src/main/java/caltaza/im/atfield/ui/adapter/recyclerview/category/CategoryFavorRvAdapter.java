/*
 * Lists the user's favourite posts, reusing the category gallery row layout and its view holder.
 * update() copies the current favourite ids from AtApi into an array and redraws the list. Each
 * bind then looks the post up by id and shows its title and first image, or blanks the row when
 * the lookup returns null. The list stays empty until update() first runs.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtPost;

public class CategoryFavorRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Favourite post ids held as strings, in the order AtApi.getFavors() iterates them; null until
     * the first update().
     */
    private String[] mFavors;
    private OnClickListener mOnClickListener;

    public CategoryFavorRvAdapter() {
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_category_gallery, parent, false);
        return new CategoryGalleryRvAdapter.CategoryGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 while mFavors is null, so binding only happens once update() has
        // filled the array.
        if (mFavors.length > 0) {
            // Each favourite must be a decimal post id, or Integer.valueOf throws. A post AtApi
            // can't return leaves the row empty, opening nothing.
            final AtPost post = AtApi.getPost(Integer.valueOf(mFavors[position]));
            if (post != null && holder instanceof CategoryGalleryRvAdapter.CategoryGalleryViewHolder) {
                CategoryGalleryRvAdapter.CategoryGalleryViewHolder cgHolder = (CategoryGalleryRvAdapter.CategoryGalleryViewHolder) holder;
                // The post must have at least one image, because get(0) is read without a size
                // check.
                cgHolder.setup(post.getPost().getTitle(), post.getImages().get(0));
                if (mOnClickListener != null) {
                    cgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, position, post);
                        }
                    });
                }
            } else if (holder instanceof CategoryGalleryRvAdapter.CategoryGalleryViewHolder) {
                CategoryGalleryRvAdapter.CategoryGalleryViewHolder cgHolder = (CategoryGalleryRvAdapter.CategoryGalleryViewHolder) holder;
                cgHolder.mTitle.setText("");
                cgHolder.mImage.setTag(null);
                cgHolder.mImage.setImageURI(null);
                cgHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFavors != null ? mFavors.length : 0;
    }

    public void update() {
        // toArray yields Object[], so each entry is cast; an entry that is not a String throws
        // ClassCastException.
        Object[] favors = AtApi.getFavors().toArray();
        mFavors = new String[favors.length];
        for (int i = 0; i < favors.length; i++) {
            mFavors[i] = (String) favors[i];
        }
        // The whole list is redrawn because favourites may have been added, removed or reordered
        // since the last update.
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(View view, int position, AtPost post);
    }

}
