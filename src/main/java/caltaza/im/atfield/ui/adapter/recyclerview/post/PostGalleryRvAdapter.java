/*
 * Shows every image of one post as a square preview row. setPost swaps in the post and redraws,
 * and each bind hands the image at that position to the view holder. A click on a row reaches the
 * listener with only its position. Previews load in full at once when cellular loading is enabled
 * or Wi-Fi is connected; otherwise each waits for a tap on the image.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.post;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.FrescoController;
import caltaza.im.atfield.support.config.FrescoHierarchy;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.libs.utils.NetworkUtils;

public class PostGalleryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setPost is called; the list stays empty meanwhile.
     */
    private AtPost mPost;
    private OnClickListener mOnClickListener;

    public PostGalleryRvAdapter() {
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_post_gallery, parent, false);
        return new PostGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mPost != null && holder instanceof PostGalleryViewHolder) {
            PostGalleryViewHolder pgHolder = (PostGalleryViewHolder) holder;
            pgHolder.setup(mPost.getImages().get(position));
            // Listeners are attached during binding, so a listener set after rows are bound
            // reaches only the rows bound after that.
            if (mOnClickListener != null) {
                pgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPost != null ? mPost.getImages().size() : 0;
    }

    public void setPost(AtPost post) {
        mPost = post;
        notifyDataSetChanged();
    }

    public static class PostGalleryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sdv_post_gallery)
        protected SimpleDraweeView mImage;

        public PostGalleryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The preview hierarchy is applied once per holder.
            FrescoHierarchy.preview(mImage);
        }

        public void setup(final String imageUrl) {
            // imageUrl must be non-null. The tag remembers the last URL, so rebinding the same
            // image skips every step below.
            if (!imageUrl.equals(mImage.getTag())) {
                // A 1:1 aspect ratio makes each preview's height equal its width.
                mImage.setAspectRatio(1.0f);
                mImage.setTag(imageUrl);
                // With the cellular setting on, the Wi-Fi check is skipped and images load in full
                // on mobile data too.
                if (AtApi.getEnableCellularLoad() || NetworkUtils.isWifiConnected(AtApplication.getInstance())) {
                    // Dropping the tap listener and clickability undoes the tap-to-load mode that
                    // a recycled row may still carry.
                    mImage.setOnClickListener(null);
                    mImage.setClickable(false);
                    FrescoController.preview(mImage, imageUrl, true);
                } else {
                    FrescoController.preview(mImage, imageUrl, false);
                    mImage.setClickable(true);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks are switched off so that a second tap cannot request the load
                            // again.
                            mImage.setClickable(false);
                            FrescoController.preview(mImage, imageUrl, true);
                        }
                    });
                }
            }
        }

    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

}
