/*
 * Hosts one navigation page chosen by the caller. start packs a Page value into the intent, and
 * onCreate reads it back, picks the fragment to show and adds it to the fl_nav frame. Fragments
 * call initToolbar to set the title and optional home button, and the home button finishes the
 * activity.
 */
package caltaza.im.atfield.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.fragment.base.BaseFragment;
import caltaza.im.atfield.ui.fragment.nav.NavLoginFragment;
import caltaza.im.atfield.ui.fragment.nav.NavSettingsFragment;
import caltaza.im.libs.utils.ViewUtils;

public class NavActivity extends BaseActivity {

  @Bind(R.id.toolbar)
  protected Toolbar mToolbar;

  @Bind(R.id.fl_nav)
  protected FrameLayout mNavContent;

  /**
   * Stays null when the User page is opened while logged in, which onCreate checks before
   * committing.
   */
  protected BaseFragment mFmContent;

  public static void start(BaseActivity from, Page page) {
    Intent intent = new Intent(from, NavActivity.class);
    intent.putExtra(AtString.NAV_PAGE, page);
    from.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_nav);
    ButterKnife.bind(this);

    /* Parse Page */
    Intent intent = getIntent();
    // Settings falls through to the settings fragment; User shows the login fragment only when
    // AtApi reports no login.
    Page page = (Page) intent.getSerializableExtra(AtString.NAV_PAGE);
    switch (page) {
      case User:
        if (!AtApi.getLogin()) {
          mFmContent = new NavLoginFragment();
        }
        break;
      case Settings:
      default:
        mFmContent = new NavSettingsFragment();
        break;
    }

    /* Fragment Commit */
    // Logged in, the User page has no fragment yet, so nothing is added.
    if (mFmContent == null) {
      return;
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.fl_nav, mFmContent);
    transaction.commitAllowingStateLoss();
    // Running pending transactions now attaches the fragment before onCreate returns, rather than
    // later on the main loop.
    fragmentManager.executePendingTransactions();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean state = false;
    switch (item.getItemId()) {
      case android.R.id.home: /* toolbar back button */
        finish();
        state = true;
        break;
      default:
        state = super.onOptionsItemSelected(item);
    }

    return state;
  }

  public void initToolbar(String title) {
    // Shorthand that always shows the home button.
    initToolbar(true, title);
  }

  public void initToolbar(boolean withHomeButton, String title) {
    ViewUtils.setToolbar(this, mToolbar, withHomeButton, title);
  }

  /**
   * Page Enums
   */
  public enum Page {
    Settings,
    User
  }
}
