/*
 * Shows the login form inside NavActivity by inflating its layout, binding the username and
 * password fields and setting the host toolbar title.
 */
package caltaza.im.atfield.ui.fragment.nav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.AtUtils;

public class NavLoginFragment extends NavFragment {
    @Bind(R.id.et_username)protected EditText mUsername;
    @Bind(R.id.et_password)protected EditText mPassword;
    private Boolean mLoading = false;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initialize must run first, because the toolbar call below uses mActivity, which it sets.
        initialize();

        View view = inflater.inflate(R.layout.fm_nav_login, container, false);
        ButterKnife.bind(this, view);

        mActivity.initToolbar(AtUtils.getString(R.string.login));

        return view;
    }
}
