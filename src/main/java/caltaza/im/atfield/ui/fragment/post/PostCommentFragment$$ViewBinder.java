/*
 * Wires PostCommentFragment's author, meta, avatar, comment list, comment button and comment field
 * from the view, and routes clicks on the button to onSubmitComment; unbind nulls all six fields.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import caltaza.im.atfield.R;

public class PostCommentFragment$$ViewBinder<T extends PostCommentFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_author_post_comment, "field 'mAuthor'");
        target.mAuthor = finder.castView(view, R.id.tv_author_post_comment, "field 'mAuthor'");
        view = finder.findRequiredView(source, R.id.tv_meta_post_comment, "field 'mMeta'");
        target.mMeta = finder.castView(view, R.id.tv_meta_post_comment, "field 'mMeta'");
        view = finder.findRequiredView(source, R.id.sdv_avatar_post_comment, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.sdv_avatar_post_comment, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.rv_post_comment, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_post_comment, "field 'mRecyclerView'");
        // The button view is looked up once and serves both the field and the click listener.
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'mCommentButton' and method 'onSubmitComment'");
        target.mCommentButton = finder.castView(view, R.id.btn_comment, "field 'mCommentButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its queue
        // once, so a fast double tap yields one call; the fragment's own busy flag covers the
        // longer wait for a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onSubmitComment(
                );
            }
        });
        // onSubmitComment reads this field, so a missing et_comment fails at binding rather than
        // at the first submit.
        view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentField'");
        target.mCommentField = finder.castView(view, R.id.et_comment, "field 'mCommentField'");
    }

    @Override public void unbind(T target) {
        target.mAuthor = null;
        target.mMeta = null;
        target.mAvatar = null;
        target.mRecyclerView = null;
        target.mCommentButton = null;
        target.mCommentField = null;
    }
}
