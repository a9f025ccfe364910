/*
 * Drives the main screen against a MockWebServer that answers every request with an empty JSON
 * array and records each request path. The tests cover the four bottom-tab fragments and the rate
 * dialog, whose state lives in the "apprater" shared preferences. They also cover the start-up
 * intent extras, the toolbar actions and the exit confirmation on back. Each test seeds the
 * preferences or the intent, launches through the full create/start/resume cycle, and asserts on
 * started intents and dialogs. Where a network request follows, it polls the recorded paths
 * through TestLoop.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import api.ApiClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One hour in milliseconds (3,600,000), used to place the stored first-launch time before or
     * within the one-hour wait.
     */
    private static final long HOUR = 3600000L;

    private MockWebServer server;
    /**
     * MockWebServer dispatches on its own threads while the test reads on the main thread, so a
     * copy-on-write list keeps concurrent adds and reads consistent.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Every path gets "[]", so each list loads empty and only the recorded paths show
                // which pages were requested.
                return new MockResponse().setBody("[]");
            }
        });
        server.start();
        // ApiClient.baseUrl is repointed before any activity is built, so all API calls reach this
        // server.
        ApiClient.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // setup() runs create, start and resume, so any launch-time logic, such as launch counting
        // or the rate dialog, has already run when this returns.
        return controller.setup().get();
    }

    private MainActivity launch() {
        return launch(new Intent(context, MainActivity.class));
    }

    private SharedPreferences rater() {
        return context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    private void storeLaunches(long count, long firstLaunch) {
        // The preferences are cleared first so that no "dontshowagain" from an earlier launch
        // suppresses the dialog. commit() writes synchronously, so the next launch reads these
        // values.
        rater().edit().clear().putLong("launch_count", count).putLong("date_firstlaunch", firstLaunch).commit();
    }

    private long count(String path) {
        // Counts exact path matches, so "/api/top?page=0" does not also count later pages.
        return paths.stream().filter(path::equals).count();
    }

    private void assertShown(MainActivity activity, Fragment shown) {
        Fragment[] all = {activity.animeFragment, activity.topAnimeFragment, activity.liveWallFragment, activity.favoriteFragment};
        for (Fragment fragment : all) {
            // Every fragment but the shown one must be hidden; the fragment's tag labels the
            // failure message.
            assertEquals(fragment.getTag(), fragment != shown, fragment.isHidden());
        }
        assertEquals(shown, activity.currentFragment);
    }

    private void select(MainActivity activity, int id) {
        activity.bottomNavigation.setSelectedItemId(id);
        // The main looper is idled so the fragment transaction triggered by the tab change runs
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /** The bottom tabs switch the four fragments; top and live load page 0 on first show. */
    @Test
    public void bottomTabsShowOneFragmentAndLoadTopAndLiveOnFirstShow() {
        MainActivity activity = launch();
        assertShown(activity, activity.animeFragment);

        select(activity, R.id.TopAnime);
        assertShown(activity, activity.topAnimeFragment);
        // The first-page request is sent off the main thread, so the test polls until it is
        // recorded instead of asserting at once.
        TestLoop.until(() -> count("/api/top?page=0") == 1);

        select(activity, R.id.LiveWall);
        assertShown(activity, activity.liveWallFragment);
        TestLoop.until(() -> count("/api/live?page=0") == 1);

        select(activity, R.id.Favorite);
        assertShown(activity, activity.favoriteFragment);

        // Shown again: no second first-page request.
        select(activity, R.id.TopAnime);
        select(activity, R.id.LiveWall);
        select(activity, R.id.ListAnime);
        assertShown(activity, activity.animeFragment);
        // The anime list loads its page 0 at launch; waiting for it lets all earlier requests
        // settle before the counts are checked.
        TestLoop.until(() -> paths.contains("/api/anime?page=0"));
        // Counts still at one prove that showing Top and Live again did not request their first
        // page a second time.
        assertEquals(1, count("/api/top?page=0"));
        assertEquals(1, count("/api/live?page=0"));
    }

    /** The third launch an hour after the first shows the dialog; five stars open the store. */
    @Test
    public void rateDialogFiveStarsOpensStoreAndStopsAsking() {
        // Two stored launches make this the third, and the first launch lies two hours back, which
        // satisfies both conditions for the dialog.
        storeLaunches(2, System.currentTimeMillis() - 2 * HOUR);
        MainActivity activity = launch();
        assertTrue(activity.rateDialog.isShowing());
        Button send = activity.rateDialog.findViewById(R.id.btnSend);
        // Send stays disabled until a rating is chosen.
        assertFalse(send.isEnabled());

        ((RatingBar) activity.rateDialog.findViewById(R.id.ratingBar)).setRating(5f);

        // Setting five stars alone opens the store, with no tap on Send.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.veltarex.wallpaper", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(rater().getBoolean("dontshowagain", false));
        assertFalse(activity.rateDialog.isShowing());

        // Once set, the dialog never comes back and launches are no longer counted.
        MainActivity again = launch();
        assertFalse(again.rateDialog.isShowing());
        // The first launch raised the count from 2 to 3; the second, made after "dontshowagain"
        // was set, left it at 3.
        assertEquals(3, rater().getLong("launch_count", 0));
    }

    @Test
    public void rateDialogWaitsForThreeLaunchesAndAnHour() {
        long now = System.currentTimeMillis();
        // First launch records the count and the time, and shows nothing.
        rater().edit().clear().commit();
        // With empty preferences the first launch stores a count of 1 and the current time as the
        // first-launch time.
        assertFalse(launch().rateDialog.isShowing());
        assertEquals(1, rater().getLong("launch_count", 0));
        assertTrue(rater().getLong("date_firstlaunch", 0) >= now);

        // Only the second launch, though long ago: nothing.
        storeLaunches(1, now - 2 * HOUR);
        // A stored count of 1 makes this the second launch, which is too few even though two hours
        // have passed.
        assertFalse(launch().rateDialog.isShowing());

        // Many launches, but within the hour: nothing.
        storeLaunches(5, now - HOUR / 2);
        // Six launches but only half an hour since the first is too soon, and the count still
        // rises from 5 to 6.
        assertFalse(launch().rateDialog.isShowing());
        assertEquals(6, rater().getLong("launch_count", 0));
    }

    @Test
    public void rateSendOpensStoreOnlyFromFourStarsAndCloseOnlyDismisses() {
        float[] ratings = {3f, 4f};
        for (float rating : ratings) {
            // A stored count of 3 and a first launch two hours back make the dialog show on every
            // pass of the loop.
            storeLaunches(3, System.currentTimeMillis() - 2 * HOUR);
            MainActivity activity = launch();
            Button send = activity.rateDialog.findViewById(R.id.btnSend);
            ((RatingBar) activity.rateDialog.findViewById(R.id.ratingBar)).setRating(rating);
            assertTrue(send.isEnabled());
            send.performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            if (rating < 4f) {
                // Three stars sends nothing to the store, yet "dontshowagain" is still set below.
                assertNull(started);
            } else {
                // Four stars is the lowest rating that opens the store from Send.
                assertEquals("market://details?id=com.veltarex.wallpaper", started.getDataString());
            }
            assertTrue(rater().getBoolean("dontshowagain", false));
            assertFalse(activity.rateDialog.isShowing());
        }

        storeLaunches(3, System.currentTimeMillis() - 2 * HOUR);
        MainActivity activity = launch();
        activity.rateDialog.findViewById(R.id.btnClose).performClick();
        assertFalse(activity.rateDialog.isShowing());
        // Close dismisses the dialog without setting "dontshowagain", so a later launch can ask
        // again.
        assertFalse(rater().getBoolean("dontshowagain", false));
    }

    @Test
    public void extrasAndToolbarActionsStartTheirTargets() {
        Intent url = new Intent(context, MainActivity.class).putExtra("url", "u1").putExtra("title", "Naruto");
        Intent list = shadowOf(launch(url)).getNextStartedActivity();
        // A "url" extra makes the main screen open the category list at once, forwarding both the
        // title and the url.
        assertEquals(ListWallpActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Naruto", list.getStringExtra("title"));
        assertEquals("u1", list.getStringExtra("url"));

        Intent rate = new Intent(context, MainActivity.class).putExtra("rate", "com.example.other");
        Intent store = shadowOf(launch(rate)).getNextStartedActivity();
        // The "rate" and "rateApp" extras each open the store page for the package they carry, not
        // for this app.
        assertEquals("market://details?id=com.example.other", store.getDataString());
        Intent rateApp = new Intent(context, MainActivity.class).putExtra("rateApp", "com.example.app");
        assertEquals("market://details?id=com.example.app", shadowOf(launch(rateApp)).getNextStartedActivity().getDataString());

        Intent insta = new Intent(context, MainActivity.class)
                .putExtra("insta", "https://instagram.example/p").putExtra("instaWeb", "https://web.example/p");
        Intent page = shadowOf(launch(insta)).getNextStartedActivity();
        // With both link extras present, the started intent uses the "insta" link, targeted at the
        // fixed app package checked below.
        assertEquals("https://instagram.example/p", page.getDataString());
        assertEquals("com.instagram.android", page.getPackage());

        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_insta);
        Intent own = shadowOf(activity).getNextStartedActivity();
        // The toolbar action opens the link from the url_instagram string resource.
        assertEquals(context.getString(R.string.url_instagram), own.getDataString());
        assertEquals("com.instagram.android", own.getPackage());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = launch();
        // Back does not finish at once; it shows the "Really Exit?" confirmation.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click handler is posted, so the looper is idled before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
