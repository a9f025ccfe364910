/*
 * Checks that the wallpaper list for one category shows its title, loads pages from the test
 * server in order, and switches its view flipper between the loaded, error and empty children.
 * Each test registers canned JSON bodies by request path in ListsTest's shared map, then launches
 * the activity with the category id. It then waits on the main looper until the expected state
 * appears. Across these tests the flipper shows child 1 after a load, child 2 after a failed load
 * and child 3 for a category with no wallpapers.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertEquals;
import static wallpaper.ui.ListsTest.bodies;
import static wallpaper.ui.ListsTest.wallp;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaper.ui.AnimeFragment;
import wallpaper.ui.ListsTest;

/** Wallpapers of one category (ListWallpActivity) against the test API server. */
@RunWith(RobolectricTestRunner.class)
public class ListWallpActivityTest {
    /**
     * Request path prefix for category 7; the page number is appended, so page 0 is requested as
     * "...category_id=7&page=0".
     */
    private static final String PAGE = "/api/wallpapers?category_id=7&page=";

    @Before
    public void setUp() throws Exception {
        // The server must be started before bodies are registered, since the tests launch
        // activities that request these paths at once.
        ListsTest.startServer();
        // Page 0 holds two wallpapers and page 1 holds one, so the list has exactly two pages
        // before the last.
        bodies.put(PAGE + "0", "[" + wallp(1, "a.jpg", false) + "," + wallp(2, "b.jpg", false) + "]");
        bodies.put(PAGE + "1", "[" + wallp(3, "c.jpg", true) + "]");
    }

    @After
    public void tearDown() throws Exception {
        // The server is shut down after every test, because setUp starts a fresh one each time.
        ListsTest.server.shutdown();
    }

    private ListWallpActivity launch(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListWallpActivity.class);
        intent.putExtra("title", "Naruto");
        // The category id travels in the "url" extra; launching with "7" makes the activity
        // request the PAGE paths above.
        intent.putExtra("url", categoryId);
        return Robolectric.buildActivity(ListWallpActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndPagesUntilLast() {
        ListWallpActivity activity = launch("7");
        assertEquals("Naruto", ((TextView) activity.findViewById(R.id.actionBarTitle)).getText().toString());
        ListsTest.pagesUntilLast(activity.wallpaperList, PAGE);
        // Child 1 is the loaded list, as opposed to the error child 2 used in the retry test.
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void onePageListsEndOnTheEmptyNextPageAndAnEmptyCategoryShowsEmptyChild() {
        // An empty page 1 leaves page 0 as the only page, so the list can only finish after it has
        // fetched and seen the empty next page.
        bodies.put(PAGE + "1", "[]");
        bodies.put("/api/anime?page=0", "[" + ListsTest.anime("One", false) + "," + ListsTest.anime("Two", false) + "]");
        bodies.put("/api/anime?page=1", "[]");
        bodies.put("/api/wallpapers?category_id=8&page=0", "[]");
        ListWallpActivity category = launch("7");
        // The list is laid out only once its adapter exists, so that there are rows to lay out
        // before waiting for isFinished.
        TestLoop.until(() -> category.wallpaperAdapter != null);
        ListsTest.layout(category.wallpaperList);
        TestLoop.until(() -> category.isFinished);

        AnimeFragment anime = Robolectric.buildActivity(MainActivity.class).setup().get().animeFragment;
        TestLoop.until(() -> anime.adapter != null && anime.adapter.getItemCount() == 2);
        ListsTest.layout(anime.recyclerView);
        TestLoop.until(() -> anime.endReached);

        ListWallpActivity empty = launch("8");
        // Category 8 returns an empty first page, which selects the empty child 3 and not the
        // error child.
        TestLoop.until(() -> empty.viewFlipper.getDisplayedChild() == 3);
    }

    @Test
    public void failedLoadShowsErrorChildAndRetryReloads() {
        // While this flag is set, the shared test server answers with a failure, so the first load
        // ends on the error child 2.
        ListsTest.fail = true;
        ListWallpActivity activity = launch("7");
        TestLoop.until(() -> activity.viewFlipper.getDisplayedChild() == 2);
        ListsTest.fail = false;
        activity.refreshButton.performClick();
        // At least two items means page 0 reloaded after the retry; page 1 may also have arrived
        // by then.
        TestLoop.until(() -> activity.wallpaperAdapter != null && activity.wallpaperAdapter.getItemCount() >= 2);
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
    }
}
