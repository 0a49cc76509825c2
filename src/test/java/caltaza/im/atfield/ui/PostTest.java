/*
 * Robolectric tests of the post screen, PostActivity, which is opened by a PID extra and filled
 * once AtApi loads that post from the test site. The tests follow the post through the pager. Its
 * first page is the gallery, a WebView or a RecyclerView depending on the webview flag. Its second
 * page holds the comments and a form that posts through the site. The toolbar menu covers
 * favourites, saving every image, sharing and opening the browser, and some tests stop the site to
 * reach the failure toasts, restarting it in a finally block.
 */
package caltaza.im.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import caltaza.im.atfield.R;
import caltaza.im.atfield.SiteTestCase;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.activity.PostActivity;
import caltaza.im.atfield.ui.activity.SlideActivity;

public class PostTest extends SiteTestCase {

    @Before
    public void defaults() {
        // These are the shared AtApi settings every test starts from unless it sets its own: web
        // gallery, cellular loading off and no favourites, so one test's clicks don't leak into
        // the next.
        AtApi.setEnableWebview(true);
        AtApi.setEnableCellularLoad(false);
        AtApi.saveFavors(new java.util.HashSet<String>());
    }

    /**
     * Returns as soon as the activity is set up, while the post may still be loading; the offline
     * and unknown-PID cases rely on that.
     */
    private static PostActivity open(int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("PID", pid);
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    /**
     * Returns only once getPost() is non-null, so callers can read the pager pages and menu state
     * that depend on the loaded post.
     */
    private static PostActivity openLoaded(int pid) throws Exception {
        PostActivity activity = open(pid);
        waitFor("the post", () -> activity.getPost() != null);
        return activity;
    }

    /**
     * The tests use position 0 as the gallery and 1 as the comments, matching the order of the two
     * tabs.
     */
    private static View page(PostActivity activity, int position) {
        return page((ViewPager) activity.findViewById(R.id.vp_post), position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsTheIdUntilThePostArrivesThenItsTitleAndSavesIt() throws Exception {
        // With the site stopped, the post never arrives, so the collapsing title must fall back to
        // a text built from the PID while the network toast shows.
        site.stop();
        try {
            PostActivity offline = open(107);
            waitFor("the toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("绝对领域 At107", ((CollapsingToolbarLayout) offline.findViewById(R.id.ctl_post)).getTitle());
        } finally {
            // Restarted in finally so a failing assertion doesn't leave the site down for the rest
            // of this test and for later tests.
            startSite();
        }
        // A post the site doesn't have is an error answer, toasted as a failure.
        open(999);
        waitFor("the toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is kept in AtApi for a post the site refused; SlideTest relies on the same for
        // PID 999.
        assertNull(AtApi.getPost(999));

        PostActivity activity = openLoaded(107);
        assertEquals("样片 07 · 弄潮", ((CollapsingToolbarLayout) activity.findViewById(R.id.ctl_post)).getTitle());
        assertNotNull(((ImageView) activity.findViewById(R.id.banner)).getDrawable());
        TabLayout tabs = activity.findViewById(R.id.tl_post);
        assertEquals("图集", tabs.getTabAt(0).getText());
        assertEquals("评论", tabs.getTabAt(1).getText());
        // The loaded post is stored in AtApi under its PID, which is what the viewer later reads
        // back.
        assertEquals("样片 07 · 弄潮", AtApi.getPost(107).getPost().getTitle());
    }

    @Test
    public void webGalleryShowsTheImagesAndATapOpensTheViewerAtIt() throws Exception {
        PostActivity activity = openLoaded(102);
        WebView web = (WebView) page(activity, 0);
        // The web gallery is an HTML string loaded with the asset folder as its base URL, so the
        // relative stylesheet link resolves to a bundled asset.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("href='post_web.css'"));
        // Each image is wrapped in a link whose href is its index; here the link with href 1 holds
        // the second image of post 102.
        assertTrue(html.contains("<a href='1'><img src='http://www.gallery.example/img/640x480/102-2.png' />"));
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/1"));
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(102, slide.getIntExtra("PID", 0));
        assertEquals(1, slide.getIntExtra("POSITION", 0));
    }

    @Test
    public void listGalleryFetchesPreviewsOnATapOffWifiAndOpensTheViewer() throws Exception {
        // With webview off the gallery is a list; cellular loading stays off from the @Before
        // method, so previews are expected to wait for a tap.
        AtApi.setEnableWebview(false);
        PostActivity activity = openLoaded(104);
        RecyclerView list = (RecyclerView) page(activity, 0);
        waitFor("the previews", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        SimpleDraweeView preview = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_post_gallery);
        // The real sleep and the looper idle give any early preview fetch time to land, so the
        // null check below isn't passing merely because a fetch is still in flight.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownImage(preview));
        preview.performClick();
        waitFor("the tapped preview", () -> "240x320".equals(shownImage(preview)));
        // The fetched preview is 240x320, and 240 / 320 = 0.75, so the view's aspect ratio is
        // taken from the image's own size.
        assertEquals(0.75f, preview.getAspectRatio(), 0.001f);

        // A click on the row itself, rather than on its preview, opens the viewer at that row's
        // position, 0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("POSITION", -1));
    }

    @Test
    public void listGalleryFetchesAtOnceWithCellularLoadOn() throws Exception {
        AtApi.setEnableWebview(false);
        AtApi.setEnableCellularLoad(true);
        // With cellular loading on, the second row's preview must appear without any tap;
        // scrolling inside the condition keeps row 1 laid out so it has a view holder.
        RecyclerView list = (RecyclerView) page(openLoaded(104), 0);
        waitFor("a PNG preview", () -> {
            list.scrollToPosition(1);
            return list.findViewHolderForAdapterPosition(1) != null
                    && "320x240".equals(shownImage((SimpleDraweeView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_post_gallery)));
        });
    }

    @Test
    public void aPreviewRowReboundWithCellularLoadOnPassesATapToTheViewer() throws Exception {
        AtApi.setEnableWebview(false);
        PostActivity activity = openLoaded(104);
        RecyclerView list = (RecyclerView) page(activity, 0);
        waitFor("the previews", () -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The flag changes after the row's first bind, and the row is then bound again to position
        // 1, so the tap must reach the viewer with the new binding's POSITION of 1.
        AtApi.setEnableCellularLoad(true);
        list.getAdapter().bindViewHolder(row, 1);

        tap(row.itemView);
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertNotNull(slide);
        assertEquals(1, slide.getIntExtra("POSITION", -1));
    }

    @Test
    public void commentsShowTheAuthorAndEachCommentWithoutHtml() throws Exception {
        // The comments page shows the post's author and description in a header above the list of
        // comments.
        View comments = page(openLoaded(101), 1);
        assertEquals("编辑部", text(comments, R.id.tv_author_post_comment));
        assertEquals("每天一组样片", text(comments, R.id.tv_meta_post_comment));
        waitFor("the author's avatar", () -> "96x96".equals(shownImage((SimpleDraweeView) comments.findViewById(R.id.sdv_avatar_post_comment))));

        RecyclerView list = comments.findViewById(R.id.rv_post_comment);
        waitFor("the comments", () -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("路人甲", text(first, R.id.tv_author_post_comment));
        // Compared as plain text: the comment is expected on screen with no HTML markup left in
        // it.
        assertEquals("第1组不错 赞", text(first, R.id.tv_meta_post_comment));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Whatever size the second commenter's avatar has on the site, it is expected to be shown
        // at 96x96, like the author's.
        waitFor("a JPEG avatar, resized", () -> "96x96".equals(shownImage((SimpleDraweeView) second.findViewById(R.id.sdv_avatar_post_comment))));
    }

    @Test
    public void postingACommentListsItAndASecondTapWaits() throws Exception {
        View comments = page(openLoaded(103), 1);
        RecyclerView list = comments.findViewById(R.id.rv_post_comment);
        EditText field = comments.findViewById(R.id.et_comment);
        Button send = comments.findViewById(R.id.btn_comment);
        // Counted before posting, so the new comment is expected at index before once it is added.
        int before = list.getAdapter().getItemCount();

        // The text contains '<', so the check below also shows the comment is displayed as typed
        // and not read as markup.
        field.setText("好看 <3");
        // The site answers under its lock: holding it keeps the first comment pending.
        synchronized (site) {
            send.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The second tap comes while the first request can't be answered, so it must be
            // refused with the waiting toast instead of sending a second comment.
            send.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast("别急, 等前面发完嘛..."));
        }
        // After the lock is released the first comment completes, and only one row is added, so
        // the refused tap sent nothing.
        waitFor("the new comment", () -> list.getAdapter().getItemCount() == before + 1);
        // A successful post clears the field and enables the button again.
        assertEquals("", field.getText().toString());
        assertTrue(send.isEnabled());
        // The new last row may not be laid out yet; scrolling to it and idling the main looper
        // creates its view holder.
        list.scrollToPosition(before);
        shadowOf(Looper.getMainLooper()).idle();
        View added = list.findViewHolderForAdapterPosition(before).itemView;
        // The comment was posted without signing in, so the default author name is expected.
        assertEquals("匿名网友", text(added, R.id.tv_author_post_comment));
        assertEquals("好看 <3", text(added, R.id.tv_meta_post_comment));

        // A blank comment is refused by the site: the list and the text stay as they were.
        field.setText(" ");
        send.performClick();
        waitFor("the failure toast", () -> "发送失败了...".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the button works again, the text stays for another try and no row is
        // added.
        assertTrue(send.isEnabled());
        assertEquals(" ", field.getText().toString());
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void heartTogglesTheFavouriteAndItsIcon() throws Exception {
        PostActivity activity = openLoaded(106);
        // Each click flips the favourite for PID 106, and iconOf checks that the menu icon
        // follows: the filled heart when saved, the outline when not.
        shadowOf(activity).clickMenuItem(R.id.favor_btn);
        assertTrue(AtApi.hasFavor(106));
        assertEquals(R.drawable.ic_favorite_white_48dp, iconOf(activity));
        shadowOf(activity).clickMenuItem(R.id.favor_btn);
        assertFalse(AtApi.hasFavor(106));
        assertEquals(R.drawable.ic_favorite_border_white_48dp, iconOf(activity));
    }

    /**
     * Idles the main looper first so a pending icon change is applied, then reads which drawable
     * resource the favourite item's icon was created from.
     */
    private static int iconOf(PostActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        return shadowOf(menu.findItem(R.id.favor_btn).getIcon()).getCreatedFromResId();
    }

    @Test
    public void saveDownloadsEveryImageOrToastsBeforeTheLoad() throws Exception {
        // Offline the post never loads, so saving finds no images and only shows the toast.
        site.stop();
        try {
            PostActivity offline = open(106);
            shadowOf(offline).clickMenuItem(R.id.save_btn);
            waitFor("the toast", () -> "木有图片啊".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startSite();
        }
        PostActivity activity = openLoaded(106);
        shadowOf(activity).clickMenuItem(R.id.save_btn);
        // Saved files are named PID-index, counting from 1, with each image's own extension,
        // inside the download directory.
        File jpeg = new File(AtString.DIRECTORY_DOWNLOD, "106-1.jpg");
        File png = new File(AtString.DIRECTORY_DOWNLOD, "106-2.png");
        waitFor("the downloads", () -> jpeg.length() > 0 && png.length() > 0);
        // Post 106 is expected to have two images, so no file for a third appears.
        assertFalse(new File(AtString.DIRECTORY_DOWNLOD, "106-3.jpg").exists());
    }

    @Test
    public void shareOffersTheUrlAndBrowserOpensIt() throws Exception {
        PostActivity activity = openLoaded(109);
        // The share intent travels inside the chooser under EXTRA_INTENT and carries the post's
        // page address after a fixed prefix.
        shadowOf(activity).clickMenuItem(R.id.share_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看我发现了什么: http://www.gallery.example/109/", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.browser_btn);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.gallery.example/109/", browser.getDataString());
    }
}
