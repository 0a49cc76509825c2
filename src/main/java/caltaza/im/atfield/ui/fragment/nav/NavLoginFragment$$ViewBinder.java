/*
 * Binds NavLoginFragment's username and password text fields from the view by id, failing through
 * findRequiredView if either is missing, and nulls both in unbind.
 */
package caltaza.im.atfield.ui.fragment.nav;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import caltaza.im.atfield.R;

public class NavLoginFragment$$ViewBinder<T extends NavLoginFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.et_username, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.et_username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.et_password, "field 'mPassword'");
    }

    @Override public void unbind(T target) {
        target.mUsername = null;
        target.mPassword = null;
    }
}
