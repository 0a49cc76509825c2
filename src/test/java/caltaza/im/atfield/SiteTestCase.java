package caltaza.im.atfield;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * Runs the app under Robolectric against a fresh site stand-in, reached through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestCase {

    protected static SiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.DEFAULT_DATA);
        int port = site.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
