/*
 * Robolectric tests of the settings and user screens, both hosted by NavActivity and selected by a
 * serializable Page extra stored under AtString.NAV_PAGE. The launcher's toolbar menu is checked
 * to start NavActivity with that extra. The settings switches are checked to read from and write
 * to AtApi's stored flags, and the user page is checked to show the login form. Sign-in is driven
 * through AtApi's nonce and auth calls against the test site, with a nonce fetched before each
 * login attempt.
 */
package caltaza.im.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import caltaza.im.atfield.R;
import caltaza.im.atfield.SiteTestCase;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtAuth;
import caltaza.im.atfield.support.api.bean.AtNonce;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.activity.MainActivity;
import caltaza.im.atfield.ui.activity.NavActivity;
import caltaza.im.atfield.ui.activity.PostActivity;

public class NavTest extends SiteTestCase {

    /**
     * Runs NavActivity through its whole start-up with the given page in the launch intent, the
     * same extra the launcher menu sends, so each call gives a freshly built screen.
     */
    private static NavActivity open(NavActivity.Page page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavActivity.class).putExtra(AtString.NAV_PAGE, page);
        return Robolectric.buildActivity(NavActivity.class, intent).setup().get();
    }

    @Test
    public void launcherMenuOpensSettingsAndUserPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("设置", toolbar.getMenu().findItem(R.id.settings_btn).getTitle());
        assertEquals("登录", toolbar.getMenu().findItem(R.id.user_btn).getTitle());

        shadowOf(activity).clickMenuItem(R.id.settings_btn);
        // Each getNextStartedActivity call takes the recorded intent off Robolectric's queue, so
        // the user-button check below sees only the intent from its own click.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(NavActivity.Page.Settings, settings.getSerializableExtra(AtString.NAV_PAGE));
        shadowOf(activity).clickMenuItem(R.id.user_btn);
        assertEquals(NavActivity.Page.User, shadowOf(activity).getNextStartedActivity().getSerializableExtra(AtString.NAV_PAGE));
    }

    @Test
    public void settingsShowAndStoreTheSwitchesAndUpCloses() throws Exception {
        // The flags are set before the screen is built because the switches are expected to take
        // their first state from them: webview on, cellular off.
        AtApi.setEnableWebview(true);
        AtApi.setEnableCellularLoad(false);
        NavActivity activity = open(NavActivity.Page.Settings);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("设置", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        Switch webview = activity.findViewById(R.id.sw_enableWebview);
        Switch cellular = activity.findViewById(R.id.sw_enableCellularLoad);
        assertTrue(webview.isChecked());
        assertFalse(cellular.isChecked());

        // One click toggles each switch, and the asserts below show the new values are written to
        // AtApi at once, while the screen is still open.
        webview.performClick();
        cellular.performClick();
        assertFalse(AtApi.getEnableWebview());
        assertTrue(AtApi.getEnableCellularLoad());
        // A second settings screen, built from scratch, must show the stored value, so the setting
        // outlives the first screen's switch.
        assertTrue(open(NavActivity.Page.Settings).<Switch>findViewById(R.id.sw_enableCellularLoad).isChecked());

        // The post screen follows the webview setting: its gallery is now a list.
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                new Intent(activity, PostActivity.class).putExtra("PID", 115)).setup().get();
        // The settings activity serves as the context for the post screen, and the gallery page
        // only exists once the post has loaded.
        waitFor("the post", () -> post.getPost() != null);
        assertTrue(page(post.<android.support.v4.view.ViewPager>findViewById(R.id.vp_post), 0) instanceof RecyclerView);

        // android.R.id.home is the id the toolbar's navigation icon reports as a menu item, so
        // this click acts as a tap on the up arrow checked above.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userPageShowsTheLoginForm() {
        NavActivity activity = open(NavActivity.Page.User);
        assertEquals("登录", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_username).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_password).getVisibility());
    }

    @Test
    public void signInSendsTheNonceAndCredentials() throws Exception {
        // The first nonce is spent on a wrong password, and the call is expected to return a body
        // whose status is "error" rather than throw.
        AtNonce nonce = AtApi.nonce().load().execute().body();
        assertEquals("ok", nonce.getStatus());
        assertEquals("generate_auth_cookie", nonce.getMethod());
        assertEquals("error", AtApi.auth().load(nonce.getNonce(), "reader", "wrong").execute().body().getStatus());

        // A new nonce is fetched for the good attempt instead of reusing the one spent above.
        String fresh = AtApi.nonce().load().execute().body().getNonce();
        retrofit.Response<AtAuth> signedIn = AtApi.auth().load(fresh, "reader", "open sesame").execute();
        assertEquals("ok", signedIn.body().getStatus());
        // The credentials travel encrypted, and not in the URL.
        assertTrue(signedIn.raw().request().isHttps());
        // The check covers the whole URL string, query included, so the password must not travel
        // as a URL parameter.
        assertFalse(signedIn.raw().request().urlString().contains("sesame"));
    }
}
