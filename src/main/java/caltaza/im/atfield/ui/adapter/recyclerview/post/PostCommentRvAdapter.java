/*
 * Lists the comments of one post. setPost stores the post and redraws. Each bind reads the comment
 * at that position and strips the HTML from its content with Jsoup to leave plain text. It then
 * hands the name, that text and the comment's url to the view holder, which shows the text and
 * loads the url into the avatar view.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.post;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.FrescoController;

import org.jsoup.Jsoup;

public class PostCommentRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setPost is called; getItemCount then returns 0, so nothing is bound.
     */
    private AtPost mPost;

    public PostCommentRvAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_post_comment, parent, false);
        return new PostCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mPost != null && holder instanceof PostCommentViewHolder) {
            PostCommentViewHolder pcHolder = (PostCommentViewHolder) holder;
            AtPost.PostEntity.CommentsEntity comment = mPost.getPost().getComments().get(position);
            // Jsoup.parse(...).text() keeps only the visible text, so markup such as <p>Hi</p> is
            // shown as Hi.
            pcHolder.setup(comment.getName(), Jsoup.parse(comment.getContent()).text(), comment.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return mPost != null ? mPost.getPost().getComments().size() : 0;
    }

    public void setPost(AtPost post) {
        mPost = post;
        notifyDataSetChanged();
    }

    public static class PostCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sdv_avatar_post_comment)
        protected SimpleDraweeView mAvatar;

        @Bind(R.id.tv_author_post_comment)
        protected TextView mAuthor;

        @Bind(R.id.tv_meta_post_comment)
        protected TextView mMeta;

        /**
         * The avatar URL last handed to FrescoController.avatar; a rebind with the same string
         * object skips reloading.
         */
        private String mImageUrl;

        private GenericDraweeHierarchy mHierarchy;

        public PostCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setup(String author, String meta, String imageUrl) {
            // The author and text are set on every bind, but the avatar reloads only when the URL
            // changes. A null URL leaves the avatar as the recycled row had it.
            mAuthor.setText(author);
            mMeta.setText(meta);
            if (imageUrl != null && mImageUrl != imageUrl) {
                mImageUrl = imageUrl;
                FrescoController.avatar(mAvatar, mImageUrl);
            }
        }

    }

}
