/*
 * Base for fragments inside NavActivity; initialize caches the host as mActivity, so subclasses
 * call it before using mActivity.
 */
package caltaza.im.atfield.ui.fragment.nav;

import caltaza.im.atfield.ui.activity.NavActivity;
import caltaza.im.atfield.ui.fragment.base.BaseFragment;

public class NavFragment extends BaseFragment {
    protected NavActivity mActivity;

    protected void initialize() {
        mActivity = (NavActivity) getActivity();
    }
}
