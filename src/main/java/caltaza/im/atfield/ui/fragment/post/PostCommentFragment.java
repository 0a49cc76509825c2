/*
 * Shows a post's author header and comment list, and sends new comments. When the host delivers a
 * post, onLoaded fills the header and adapter; onSubmitComment sends the field text, and on
 * success reloadComment fetches the post again to refresh the list. mSubmittingComment and the
 * disabled button together block another send until the send-then-reload chain answers; the
 * failure branches and the end of the reload reset both.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtComment;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.FrescoController;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.ui.adapter.recyclerview.post.PostCommentRvAdapter;
import caltaza.im.atfield.ui.fragment.base.BasePostFragment;
import caltaza.im.libs.utils.ToastUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PostCommentFragment extends BasePostFragment {
    @Bind(R.id.tv_author_post_comment)protected TextView mAuthor;
    @Bind(R.id.tv_meta_post_comment)protected TextView mMeta;
    @Bind(R.id.sdv_avatar_post_comment)protected SimpleDraweeView mAvatar;
    @Bind(R.id.rv_post_comment)protected RecyclerView mRecyclerView;
    @Bind(R.id.btn_comment)protected Button mCommentButton;
    @Bind(R.id.et_comment)protected EditText mCommentField;

    private PostCommentRvAdapter mRvAdapter;
    private Boolean mSubmittingComment = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_comment, container, false);
        ButterKnife.bind(this, view);

        // The adapter starts empty and gets data only through setPost, from onLoaded or a reload.
        mRvAdapter = new PostCommentRvAdapter();

        // A one-column vertical staggered grid lays the comments out as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRvAdapter);

        // initialize runs after the views and adapter exist, since onLoaded writes to them once
        // the host delivers the post.
        initialize();

        return view;
    }

    @Override public void onLoaded(AtPost post) {
        super.onLoaded(post);

        // Reads through mPost, which super.onLoaded has just set; the author's url feeds the
        // avatar image.
        mAuthor.setText(mPost.getPost().getAuthor().getNickname());
        mMeta.setText(mPost.getPost().getAuthor().getDescription());
        FrescoController.avatar(mAvatar, mPost.getPost().getAuthor().getUrl());
        mRvAdapter.setPost(mPost);
    }

    @OnClick(R.id.btn_comment)
    public void onSubmitComment() {
        // A tap while a send or its reload is pending only shows a toast.
        if (mSubmittingComment) {
            ToastUtils.Short(getActivity(), "别急, 等前面发完嘛...");
            return;
        }
        mSubmittingComment = true;
        mCommentButton.setEnabled(false);

        // The text is sent as it is; an empty field is not rejected here.
        String content = mCommentField.getText().toString();

        // mPid is the post id that initialize read from the host activity.
        Call<AtComment> call = AtApi.comment().load(mPid, content);
        call.enqueue(new Callback<AtComment>() {
            // Only a posted comment leads to a reload, and the busy flag stays set until that reload
            // ends. A refused one keeps the text for another try.
            @Override public void onResponse(Response<AtComment> response, Retrofit retrofit) {
                // getStatus must equal "ok" exactly; an HTTP success with any other status counts
                // as refused.
                if (response.isSuccess() && "ok".equals(response.body().getStatus())) {
                    reloadComment();
                } else {
                    mCommentButton.setEnabled(true);
                    mSubmittingComment = false;
                    ToastUtils.Short(getActivity(), "发送失败了...");
                }
            }

            @Override public void onFailure(Throwable t) {
                mCommentButton.setEnabled(true);
                mSubmittingComment = false;
                ToastUtils.Short(AtApplication.getInstance().getApplicationContext(), "网络异常");
            }
        });
    }

    private void reloadComment() {
        Call<AtPost> call = AtApi.post().load(mPid);
        call.enqueue(new Callback<AtPost>() {
            @Override public void onResponse(Response<AtPost> response, Retrofit retrofit) {
                AtPost post = response.body();
                // An error answer has no post: the list stays as it was, and the comment is posted.
                if (post != null) {
                    mRvAdapter.setPost(post);
                    // getItemCount() - 1 is the last position, for example 9 when the adapter
                    // holds 10 items.
                    mRecyclerView.smoothScrollToPosition(mRvAdapter.getItemCount() - 1);
                }
                // The field is cleared only after the reload answers, so the text stays visible
                // until then.
                mCommentField.setText("");
                mCommentButton.setEnabled(true);
                mSubmittingComment = false;
                ToastUtils.Short(getActivity(), "....啊! 射出去了!");
            }

            // After a failed reload the comment is already posted, yet the field keeps its text,
            // so another tap sends it again.
            @Override public void onFailure(Throwable t) {
                mCommentButton.setEnabled(true);
                mSubmittingComment = false;
                ToastUtils.Short(AtApplication.getInstance().getApplicationContext(), "网络异常");
            }
        });
    }
}
