/*
 * Keeps the host's post id and the latest delivered post for subclasses; mPost stays null until
 * the host calls onLoaded.
 */
package caltaza.im.atfield.ui.fragment.base;

import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.ui.activity.PostActivity;

public class BasePostFragment extends BaseFragment implements PostActivity.OnPostLoadedListener {
    protected AtPost mPost;
    protected int mPid;

    /**
     * Casts the host, so any subclass must live inside a PostActivity before calling this.
     */
    protected void initialize() {
        PostActivity activity = (PostActivity) getActivity();
        mPid = activity.getPid();
        activity.addOnPostLoadedListener(this);
    }

    @Override
    public void onLoaded(AtPost post) {
        mPost = post;
    }
}
