/*
 * Exercises the search screen against the shared test server, which serves three categories from
 * "/api/categories". The first test types queries and waits for the result count to narrow, then
 * taps a result and checks the category-list intent it starts. The second test forces a failed
 * load and checks that retry brings the loaded child back.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wallpaper.ui.ListsTest.anime;
import static wallpaper.ui.ListsTest.bodies;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaper.ui.ListsTest;

/** Search over all categories (SearchActivity, SearchTextWatcher) against the test API server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        ListsTest.startServer();
        // Two of the three names contain "naruto", which lets a case-insensitive query narrow the
        // list to two.
        bodies.put("/api/categories", "[" + anime("Naruto", false) + "," + anime("Bleach", false) + ","
                + anime("Boruto Naruto", true) + "]");
    }

    @After
    public void tearDown() throws Exception {
        ListsTest.server.shutdown();
    }

    @Test
    public void typingNarrowsResultsAndTapOpensCategory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // All three categories are shown before anything is typed.
        TestLoop.until(() -> activity.adapter != null && activity.adapter.getItemCount() == 3);

        activity.searchInput.setText("NARUTO");
        // Upper-case "NARUTO" still matches "Naruto" and "Boruto Naruto", so matching ignores case
        // and finds the text anywhere in the name.
        TestLoop.until(() -> activity.resultsView.getAdapter().getItemCount() == 2);
        activity.searchInput.setText("bleach");
        TestLoop.until(() -> activity.resultsView.getAdapter().getItemCount() == 1);

        // The results view is laid out so that a view holder exists for position 0, which
        // RecyclerView only provides for laid-out rows.
        ListsTest.layout(activity.resultsView);
        activity.resultsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListWallpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bleach", started.getStringExtra("title"));
        // The url extra carries the category id built by the test helper from the name, here
        // "idBleach".
        assertEquals("idBleach", started.getStringExtra("url"));
    }

    @Test
    public void failedLoadShowsErrorChildAndRetryReloads() {
        ListsTest.fail = true;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With the server failing, the flipper shows the error child 2; after the retry it shows
        // the results child 1.
        TestLoop.until(() -> activity.viewFlipper.getDisplayedChild() == 2);
        ListsTest.fail = false;
        activity.retryButton.performClick();
        TestLoop.until(() -> activity.viewFlipper.getDisplayedChild() == 1);
    }
}
