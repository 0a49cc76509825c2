package caltaza.im.atfield.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import caltaza.im.atfield.R;
import caltaza.im.atfield.SiteTestCase;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.ui.activity.MainActivity;
import caltaza.im.atfield.ui.activity.PostActivity;

public class CategoryTest extends SiteTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void launch() {
        AtApi.saveFavors(new HashSet<String>());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.vp_category);
    }

    private RecyclerView grid(int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tl_category)).getTabAt(tab).select();
        waitFor("tab " + tab, () -> page(pager, tab) != null);
        return (RecyclerView) page(pager, tab);
    }

    private static String title(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_title_category_gallery)).getText().toString();
    }

    @Test
    public void categoryTabShowsItsPosts() throws Exception {
        RecyclerView grid = grid(2);
        waitFor("专题's posts", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertTrue(title(grid, i).endsWith("· 专题"));
    }

    @Test
    public void failedRequestToasts() throws Exception {
        site.stop();
        try {
            grid(4);
            waitFor("the toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startSite();
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilTheLast() throws Exception {
        RecyclerView grid = grid(1);
        for (int expected : new int[]{10, 20, 23}) {
            waitFor(expected + " posts", () -> {
                grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
                return grid.getAdapter().getItemCount() >= expected;
            });
            assertEquals(expected, grid.getAdapter().getItemCount());
        }
        assertEquals("样片 01 · 特点", title(grid, 22));
        // Nothing more is asked after the last page: with the site gone, no request fails.
        site.stop();
        try {
            grid.scrollToPosition(0);
            title(grid, 0);
            title(grid, 22);
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            startSite();
        }
    }

    @Test
    public void tappingAPostOpensIt() throws Exception {
        RecyclerView grid = grid(1);
        waitFor("posts", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(123, started.getIntExtra("PID", 0));
    }

    @Test
    public void favouritesTabListsTheFavouritePostsWhenShownAgain() throws Exception {
        RecyclerView favors = grid(0);
        assertEquals(0, favors.getAdapter().getItemCount());

        // The post screen saves the post, and its heart makes it a favourite.
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class,
                new Intent(activity, PostActivity.class).putExtra("PID", 105)).setup();
        waitFor("the post", () -> post.get().getPost() != null);
        shadowOf(post.get()).clickMenuItem(R.id.favor_btn);
        controller.pause();
        post.pause().stop().destroy();
        controller.resume();

        assertEquals(1, favors.getAdapter().getItemCount());
        assertEquals("样片 05 · 专题", title(favors, 0));
        favors.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(105, shadowOf(activity).getNextStartedActivity().getIntExtra("PID", 0));

        // A favourite whose post was never saved gets an empty row that opens nothing.
        AtApi.setFavor(105, false);
        AtApi.setFavor(999, true);
        controller.pause().resume();
        assertEquals("", title(favors, 0));
        favors.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thumbnailsAreFetchedOnWifiOrOnATap() throws Exception {
        RecyclerView grid = grid(1);
        waitFor("posts", () -> grid.findViewHolderForAdapterPosition(0) != null);
        SimpleDraweeView thumb = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image_category_gallery);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("not fetched off Wi-Fi", shownImage(thumb));
        thumb.performClick();
        waitFor("the tapped thumbnail", () -> "256x384".equals(shownImage(thumb)));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView other = grid(3);
        waitFor("a thumbnail fetched at once", () -> other.findViewHolderForAdapterPosition(0) != null
                && "256x384".equals(shownImage((SimpleDraweeView) other.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.sdv_image_category_gallery))));
    }
}
