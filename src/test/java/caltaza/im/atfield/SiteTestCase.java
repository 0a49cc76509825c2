package caltaza.im.atfield;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.DraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * Runs the app under Robolectric against a fresh site stand-in, reached through the proxy settings
 * (its certificate is trusted through the pom's trust store settings).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestCase {

    protected static SiteServer site;

    /**
     * Starts the site in a class's first test, once Robolectric has put in its security providers:
     * the site's TLS then uses the same ones as the app.
     */
    @Before
    public void startSiteOnce() throws Exception {
        if (site == null) startSite();
    }

    public static void startSite() throws Exception {
        site = new SiteServer(SiteServer.DEFAULT_DATA);
        int port = site.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    /** Runs what the test left queued, such as ButterKnife's re-enabling of clicks after a click. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
        site = null;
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

    /** Touches the view at (100, 100) and lifts, as a finger's tap does, then runs what it queued. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager's page at the position. */
    protected static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The views under root (root included) with the id, in layout order. */
    protected static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The size of the image that the drawee view shows, once its final image is set, else null. */
    protected static String shownImage(DraweeView<?> view) {
        Bitmap bitmap = shownBitmap(view.getTopLevelDrawable());
        return bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static Bitmap shownBitmap(Drawable drawable) {
        if (drawable instanceof FadeDrawable) {
            FadeDrawable fade = (FadeDrawable) drawable;
            // The placeholder, retry and failure images are the 48x48 ones.
            for (int i = 0; i < fade.getNumberOfLayers(); i++) {
                if (!fade.isLayerOn(i)) continue;
                Bitmap bitmap = shownBitmap(fade.getDrawable(i));
                if (bitmap != null && bitmap.getWidth() != 48) return bitmap;
            }
        } else if (drawable instanceof ArrayDrawable) {
            ArrayDrawable array = (ArrayDrawable) drawable;
            for (int i = 0; i < array.getNumberOfLayers(); i++) {
                Bitmap bitmap = shownBitmap(array.getDrawable(i));
                if (bitmap != null) return bitmap;
            }
        } else if (drawable instanceof ForwardingDrawable) {
            return shownBitmap(drawable.getCurrent());
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
