/*
 * Settings screen in NavActivity with two switches, webview and cellular loading, whose states are
 * read from AtApi when the view is created and written back through AtApi whenever the user
 * toggles them.
 */
package caltaza.im.atfield.ui.fragment.nav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.AtUtils;
import caltaza.im.atfield.support.api.AtApi;

public class NavSettingsFragment extends NavFragment {
    @Bind(R.id.sw_enableWebview)protected Switch mEnableWebviewSwitch;
    @Bind(R.id.sw_enableCellularLoad)protected Switch mEnableCellularLoadSwitch;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initialize();

        View view = inflater.inflate(R.layout.fm_nav_settings, container, false);
        ButterKnife.bind(this, view);
        mActivity.initToolbar(AtUtils.getString(R.string.settings));

        // Bind has already attached the listeners, so if a stored value differs from the layout
        // default, setChecked fires the handler and it writes that same value back to AtApi.
        mEnableWebviewSwitch.setChecked(AtApi.getEnableWebview());
        mEnableCellularLoadSwitch.setChecked(AtApi.getEnableCellularLoad());

        return view;
    }

    @OnCheckedChanged(R.id.sw_enableWebview)
    protected void onEnableWebview(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is written at once, with no confirm step.
        AtApi.setEnableWebview(isChecked);
    }

    @OnCheckedChanged(R.id.sw_enableCellularLoad)
    protected void onEnableCellularLoad(CompoundButton buttonView, boolean isChecked) {
        AtApi.setEnableCellularLoad(isChecked);
    }
}
