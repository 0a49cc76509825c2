/*
 * Robolectric tests of the full-screen image viewer, SlideActivity, which takes PID and POSITION
 * extras and shows the images of a post that AtApi already holds. The open helper therefore builds
 * PostActivity first and waits for its post, and only then starts the viewer with an intent built
 * on that activity. The tests cover paging and prefetching into Fresco's disk cache, the closing
 * path for an unknown post, the bar toggled by taps, the download and share buttons with their
 * busy and failure toasts, recreation and the back button. Failure cases stop the test site and
 * restart it in a finally block.
 */
package caltaza.im.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import caltaza.im.atfield.R;
import caltaza.im.atfield.SiteTestCase;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.activity.PostActivity;
import caltaza.im.atfield.ui.activity.SlideActivity;
import me.relex.photodraweeview.PhotoDraweeView;

public class SlideTest extends SiteTestCase {

    /** Opens the post screen, so that the post is saved, then the viewer at the position. */
    private static SlideActivity open(int pid, int position) throws Exception {
        // The viewer reads the post AtApi saved when this screen loaded it; without this step it
        // finds none, as the PID 999 test shows.
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("PID", pid)).setup().get();
        waitFor("the post", () -> post.getPost() != null);
        Intent intent = new Intent(post, SlideActivity.class).putExtra("PID", pid).putExtra("POSITION", position);
        return Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
    }

    /**
     * Picks the pager's page at its current item, which these tests cast to the zoomable image
     * view.
     */
    private static PhotoDraweeView currentImage(SlideActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_slide);
        return (PhotoDraweeView) page(pager, pager.getCurrentItem());
    }

    @Test
    public void pagesShowThePostsImagesFromThePositionGivenAndPrefetchThemAll() throws Exception {
        SlideActivity activity = open(110, 1);
        ViewPager pager = activity.findViewById(R.id.vp_slide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Position 1 is the second image, a 320x240 PNG; moving to 0 must then show the first, a
        // 480x640 JPEG, at full size.
        waitFor("the full PNG", () -> "320x240".equals(shownImage(currentImage(activity))));
        pager.setCurrentItem(0);
        waitFor("the full JPEG", () -> "480x640".equals(shownImage(currentImage(activity))));

        // Every image URL of the saved post must end up in Fresco's disk cache, including ones
        // never paged to, so the viewer fetches them all ahead.
        List<String> images = AtApi.getPost(110).getImages();
        for (String image : images) {
            waitFor(image + " on disk", () -> {
                // getResult stays null until the lookup finishes, and Boolean.TRUE.equals counts
                // that as not cached yet.
                DataSource<Boolean> inCache = Fresco.getImagePipeline().isInDiskCache(Uri.parse(image));
                return Boolean.TRUE.equals(inCache.getResult());
            });
        }
    }

    @Test
    public void aPostNeverSavedToastsAndCloses() throws Exception {
        // No post screen is opened first, so AtApi has nothing stored for PID 999.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideActivity.class).putExtra("PID", 999);
        SlideActivity activity = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
        // Idling the main looper runs any queued work before the toast and the finishing state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出错啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheImageTogglesTheBar() throws Exception {
        SlideActivity activity = open(111, 0);
        View bar = activity.findViewById(R.id.ll_slide);
        PhotoDraweeView image = currentImage(activity);
        // The first tap hides the bar as INVISIBLE, so it keeps its space, and a second tap shows
        // it again.
        tap(image);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(image);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void downloadSavesTheCurrentImageAndWaitsWhileBusy() throws Exception {
        SlideActivity activity = open(112, 1);
        // Deleted first so the length check below proves this download wrote the file, not an
        // earlier run.
        File saved = new File(AtString.DIRECTORY_DOWNLOD, "112-2.png");
        saved.delete();
        activity.findViewById(R.id.iv_download).performClick();
        waitFor("the saved toast", () -> ("已保存到" + AtString.DIRECTORY_DOWNLOD).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        // Tapped again straight after the download, before the busy flag is cleared, so the
        // waiting toast comes instead of a second download.
        activity.findViewById(R.id.iv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("别急, 图片加载中...", ShadowToast.getTextOfLatestToast());

        tapWithTheSiteDown(activity, R.id.iv_download, "保存失败了...");
    }

    @Test
    public void shareOffersTheDownloadedImageOrToastsAFailure() throws Exception {
        SlideActivity activity = open(113, 0);
        activity.findViewById(R.id.iv_share).performClick();
        waitFor("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is the file downloaded for this image: PID 113, image 1, a JPEG.
        assertEquals(Uri.fromFile(new File(AtString.DIRECTORY_DOWNLOD, "113-1.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        tapWithTheSiteDown(activity, R.id.iv_share, "发生错误了...");
    }

    /** Once the button is free again, taps it with the site gone and waits for the toast. */
    private static void tapWithTheSiteDown(SlideActivity activity, int button, String toast) throws Exception {
        // Lets the previous action clear its busy flag before the site stops, so the tap fails on
        // the network instead of getting the waiting toast.
        freeAfterASecond();
        site.stop();
        try {
            activity.findViewById(button).performClick();
            waitFor("the failure toast", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startSite();
        }
    }

    /** The busy flag is cleared a second after the download thread's result. */
    private static void freeAfterASecond() throws InterruptedException {
        // The real sleep lets the background thread post its result; idleFor then moves the main
        // looper's clock a second ahead to run the delayed clear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aRecreatedViewerShowsItsPagesInItsOwnPager() throws Exception {
        // The second viewer is built from the first one's intent, so it has the same PID and
        // POSITION.
        ActivityController<SlideActivity> controller = Robolectric.buildActivity(SlideActivity.class, open(115, 1).getIntent());
        // recreate destroys the activity and creates it again with its saved state, as a
        // configuration change does.
        controller.setup().recreate();
        // More than one view with this id can be found in the recreated window, so all of them are
        // collected.
        List<View> pagers = views(controller.get().getWindow().getDecorView(), R.id.vp_slide);
        // The pager added last lies on top.
        ViewPager top = (ViewPager) pagers.get(pagers.size() - 1);
        View current = page(top, top.getCurrentItem());
        // The current page's parent must be the top pager itself, not a pager from before the
        // recreation.
        assertSame(top, current.getParent());
        waitFor("the full PNG", () -> "320x240".equals(shownImage((PhotoDraweeView) current)));
    }

    @Test
    public void backClosesTheViewer() throws Exception {
        SlideActivity activity = open(114, 0);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
