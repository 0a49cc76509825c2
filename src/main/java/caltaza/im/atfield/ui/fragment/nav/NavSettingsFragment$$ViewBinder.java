/*
 * Binds NavSettingsFragment's two switches and attaches to each a checked-change listener that
 * calls the fragment's matching handler with the button and its new state; unbind clears the
 * fields but leaves the listeners on the views.
 */
package caltaza.im.atfield.ui.fragment.nav;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class NavSettingsFragment$$ViewBinder<T extends NavSettingsFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one view serves both;
        // the cast to CompoundButton relies on the view being a Switch or other CompoundButton.
        view = finder.findRequiredView(source, R.id.sw_enableWebview, "field 'mEnableWebviewSwitch' and method 'onEnableWebview'");
        target.mEnableWebviewSwitch = finder.castView(view, R.id.sw_enableWebview, "field 'mEnableWebviewSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton p0,
                boolean p1
            ) {
                // target is the fragment captured at bind time, so each toggle calls
                // onEnableWebview with the switch and its new checked value.
                target.onEnableWebview(p0, p1
                );
            }
        });
        view = finder.findRequiredView(source, R.id.sw_enableCellularLoad, "field 'mEnableCellularLoadSwitch' and method 'onEnableCellularLoad'");
        target.mEnableCellularLoadSwitch = finder.castView(view, R.id.sw_enableCellularLoad, "field 'mEnableCellularLoadSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton p0,
                boolean p1
            ) {
                target.onEnableCellularLoad(p0, p1
                );
            }
        });
    }

    @Override public void unbind(T target) {
        target.mEnableWebviewSwitch = null;
        target.mEnableCellularLoadSwitch = null;
    }
}
