package caltaza.im.atfield.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import caltaza.im.atfield.R;
import caltaza.im.atfield.ui.fragment.category.CategoryFragment;

/**
 * The launcher: the category tabs, and a menu to the settings and user pages.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CategoryFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings_btn:
                NavActivity.start(this, NavActivity.Page.Settings);
                return true;
            case R.id.user_btn:
                NavActivity.start(this, NavActivity.Page.User);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
