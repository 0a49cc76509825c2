package caltaza.im.atfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.activity.MainActivity;

/**
 * The start: the launcher shows the toolbar, the category tabs with 最新 selected, and the site's
 * newest posts in a two-column grid. Prints what the screen holds.
 */
public class StartTest extends SiteTestCase {

    @Test
    public void launcherShowsTabsAndNewestPosts() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertTrue(toolbar.isShown());

        TabLayout tabs = activity.findViewById(R.id.tl_category);
        assertEquals(AtString.CATEGORY_TITLES.length, tabs.getTabCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals("最新", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());

        ViewPager pager = activity.findViewById(R.id.vp_category);
        waitFor("the newest posts", () -> page(pager, 1) != null && views(page(pager, 1), R.id.tv_title_category_gallery).size() >= 2);
        RecyclerView grid = (RecyclerView) page(pager, 1);
        List<String> shown = new ArrayList<>();
        for (View title : views(grid, R.id.tv_title_category_gallery)) shown.add(((TextView) title).getText().toString());
        assertEquals("样片 23 · cosplay", shown.get(0));
        assertEquals("样片 22 · 弄潮", shown.get(1));
        // Two columns: the first two posts side by side.
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        assertEquals(first.getRight(), second.getLeft());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        System.out.println("Toolbar: " + activity.getTitle());
        System.out.println("Tabs: " + titles + ", selected: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        System.out.println("Grid (" + grid.getAdapter().getItemCount() + " posts loaded): " + shown);
    }
}
