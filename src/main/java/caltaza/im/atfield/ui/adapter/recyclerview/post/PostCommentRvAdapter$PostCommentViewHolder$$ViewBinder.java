/*
 * Binds the comment row's avatar, author and meta views into a PostCommentViewHolder by resource
 * id, and nulls those fields on unbind. Each view is required: findRequiredView fails with the
 * field name in its message if the id is absent from the layout, and castView converts the result
 * to the field's declared type.
 */
package caltaza.im.atfield.ui.adapter.recyclerview.post;

import android.view.View;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class PostCommentRvAdapter$PostCommentViewHolder$$ViewBinder<T extends PostCommentRvAdapter.PostCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar_post_comment, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.sdv_avatar_post_comment, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_author_post_comment, "field 'mAuthor'");
    target.mAuthor = finder.castView(view, R.id.tv_author_post_comment, "field 'mAuthor'");
    view = finder.findRequiredView(source, R.id.tv_meta_post_comment, "field 'mMeta'");
    target.mMeta = finder.castView(view, R.id.tv_meta_post_comment, "field 'mMeta'");
  }

  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mAuthor = null;
    target.mMeta = null;
  }
}
