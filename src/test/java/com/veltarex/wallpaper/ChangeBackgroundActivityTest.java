/*
 * Drives ChangeBackgroundActivity through its buttons against three test doubles: a MockWebServer
 * that serves the image, the WallpaperStore shadow that records the system wallpaper bitmap, and a
 * MediaProvider that takes the gallery inserts. Each test stores a config through launch, and its
 * ad id decides whether the screen loads ads ("ca-test") or none ("none"). The test then waits
 * with TestLoop.until for the flipper page, dialog title or stored value it checks. Static ad
 * state and the recorded wallpaper are cleared in setUp, since they outlive a single test.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdStandIn;
import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.InterstitialLoadCallback;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChangeBackgroundActivityTest.WallpaperStore.class)
public class ChangeBackgroundActivityTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MockWebServer server;
    private byte[] png;
    /**
     * Requests for /flaky.png seen so far; only the dispatcher changes it.
     */
    private int flakyCalls;

    @Before
    public void setUp() throws Exception {
        // AdStandIn flags set by single tests, such as failLoads and withholdReward, are static,
        // so reset() runs before and after each test.
        AdStandIn.reset();
        // A kept interstitial from an earlier test would otherwise be shown by
        // ActivityHelper.showInterstitial here.
        InterstitialLoadCallback.interstitialAd = null;
        // wallpaperSet() reads this static, so it must start empty in each test.
        WallpaperStore.system = null;
        png = Files.readAllBytes(Paths.get("stubs/api-server/data/files/red.png"));
        server = new MockWebServer();
        // red.png is served; gone.png always fails; flaky.png fails once, then is served.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // && binds tighter than ||, so flakyCalls++ runs only for /flaky.png. The first
                // request sees 0 and fails; the second sees 1 and gets the image.
                if (request.getPath().equals("/red.png")
                        || request.getPath().equals("/flaky.png") && flakyCalls++ > 0) {
                    return new MockResponse().setBody(new Buffer().write(png));
                }
                // The failed /flaky.png request gets 404; every other path, such as /gone.png,
                // gets 500.
                return new MockResponse().setResponseCode(request.getPath().equals("/flaky.png") ? 404 : 500);
            }
        });
        server.start();
        // Robolectric's own media provider refuses the _data column whatever the target; this one
        // stands for the legacy MediaStore of the manifest's target 28, which keeps the row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
    }

    @After
    public void tearDown() throws Exception {
        AdStandIn.reset();
        server.shutdown();
    }

    /** Stores a config whose ad ids are all adId, then opens the screen for the served image. */
    private ChangeBackgroundActivity launch(String adId, String path) {
        // The config's image list is left empty.
        AppConfig config = new AppConfig("1", adId, adId, adId, adId, adId, adId, new ArrayList<>());
        ((App) RuntimeEnvironment.getApplication()).daoSession.getAppConfigDao().insertOrReplace(config);
        // An absolute URL that includes the server's port; the same URL is passed as both the
        // image and thumb extras.
        String image = server.url(path).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeBackgroundActivity.class)
                .putExtra("id", 7L).putExtra("image", image).putExtra("thumb", image)
                .putExtra("titleAnime", "Naruto");
        // visible() attaches the window so the views are laid out and get a size, which the
        // wallpaper bitmap test compares against.
        ChangeBackgroundActivity activity = Robolectric.buildActivity(ChangeBackgroundActivity.class, intent)
                .setup().visible().get();
        // Runs the tasks posted during setup, such as the UiTask that loads the banner, before the
        // test continues.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean latestTitleIs(String title) {
        AlertDialog dialog = latestDialog();
        // A latest dialog that was dismissed never matches; contentEquals compares the title as a
        // CharSequence.
        return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle());
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string, hidden
     * views included.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean wallpaperSet() {
        return WallpaperStore.system != null;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static List<ContentValues> mediaInserts(ChangeBackgroundActivity activity) {
        List<ContentValues> values = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            // Every insert must target the external images table, so an insert anywhere else fails
            // the test instead of being counted.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
            values.add(insert.getContentValues());
        }
        return values;
    }

    private static int iconOf(ChangeBackgroundActivity activity) {
        // The drawable resource the favourite icon was made from, which tells ic_favorite from
        // ic_favorite_selected.
        return shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Keeps the bitmap set as system wallpaper. Robolectric 4.18.1's own ShadowWallpaperManager
     * names android.app.wallpaper.WallpaperDescription (SDK 36), so on SDK 35 it cannot load.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperStore {
        /**
         * Static so a test can read it without reaching the shadow instance; setUp clears it.
         */
        static Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean allowBackup, int which) {
            // Only requests whose flags include FLAG_SYSTEM are kept: FLAG_SYSTEM | FLAG_LOCK is
            // stored, but FLAG_LOCK alone is not.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                system = image;
            }
            return 1;
        }
    }

    /** Accepts every insert. */
    private static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Answers each insert with a row URI ending in 1, so every save gets a non-null result.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void job10_imageShowsAndMakeItSetsTheWallpaper() {
        ChangeBackgroundActivity activity = launch("ca-test", "/red.png");
        // Flipper page 1 is the loaded image; by then the rewarded interstitial and the banner for
        // the "ca-test" ids are loaded too.
        TestLoop.until(() -> activity.wallpaperFlipper.getDisplayedChild() == 1);
        assertNotNull(activity.rewardInterstitial);
        assertNotNull(activity.bannerAd);
        // The banner is the first child of adContainer, the view loadBanner added.
        assertSame(activity.bannerAd, activity.adContainer.getChildAt(0));

        activity.makeItButton.performClick();
        // The rewarded interstitial is shown first; the wallpaper is set when it is dismissed.
        assertFalse(wallpaperSet());
        TestLoop.until(() -> wallpaperSet() && shows(activity.getWindow().getDecorView(), "Wallpaper Set"));
        assertNull(activity.rewardInterstitial);

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedImageShowsTheRetryPageAndRetryLoadsIt() {
        ChangeBackgroundActivity activity = launch("none", "/flaky.png");
        // The first request for /flaky.png gets 404, so the flipper shows its retry page, 2.
        TestLoop.until(() -> activity.wallpaperFlipper.getDisplayedChild() == 2);

        activity.refreshButton.performClick();
        // Refresh switches to page 0 at once, before the second request succeeds and page 1
        // appears.
        assertEquals(0, activity.wallpaperFlipper.getDisplayedChild());
        TestLoop.until(() -> activity.wallpaperFlipper.getDisplayedChild() == 1);

        // Opened without the id extra, the screen only closes.
        assertTrue(Robolectric.buildActivity(ChangeBackgroundActivity.class).setup().get().isFinishing());
    }

    @Test
    public void makeItWithoutALoadedAdSetsTheWallpaperAtOnce() {
        // With every ad load failing there is no rewarded interstitial, so makeIt sets the
        // wallpaper at once, and the bitmap is checked right after the click without waiting.
        AdStandIn.failLoads = true;
        ChangeBackgroundActivity activity = launch("ca-test", "/red.png");
        TestLoop.until(() -> activity.wallpaperFlipper.getDisplayedChild() == 1);
        assertNull(activity.rewardInterstitial);

        activity.makeItButton.performClick();
        // What the view shows, at the view's size.
        assertEquals(activity.wallpaperView.getWidth(), WallpaperStore.system.getWidth());
        assertEquals(activity.wallpaperView.getHeight(), WallpaperStore.system.getHeight());
        TestLoop.until(() -> shows(activity.getWindow().getDecorView(), "Wallpaper Set"));
    }

    @Test
    public void downloadShowsTheRewardedAdThenSavesThePngToDownloads() throws Exception {
        // Granted first, so the download skips the permission dialogs.
        grantStorage();
        ChangeBackgroundActivity activity = launch("ca-test", "/red.png");
        // Waits for the rewarded ad, since the download is started through it.
        TestLoop.until(() -> activity.rewardedAd != null);

        activity.downloadButton.performClick();
        // Nothing is fetched until the ad has paid out its reward.
        assertFalse(activity.downloadDialog.isShowing());
        TestLoop.until(() -> latestTitleIs("Download successful"));

        assertFalse(activity.downloadDialog.isShowing());
        List<ContentValues> inserts = mediaInserts(activity);
        // Exactly one gallery insert, of a PNG, saved in a folder named Download with the served
        // bytes unchanged.
        assertEquals(1, inserts.size());
        assertEquals("image/png", inserts.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The DATA value is read as the path of the saved file.
        File saved = new File(inserts.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Download", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".png"));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withAdsOffTheDownloadStartsAtOnceAndAFailureIsReported() {
        grantStorage();
        // /gone.png fails every time and the ad ids are "none", so no rewarded ad, no banner and
        // no container child exist.
        ChangeBackgroundActivity activity = launch("none", "/gone.png");
        assertNull(activity.rewardedAd);
        assertNull(activity.bannerAd);
        assertEquals(0, activity.adContainer.getChildCount());

        activity.downloadButton.performClick();
        // With no ad in between, the progress dialog shows on the click itself.
        assertTrue(activity.downloadDialog.isShowing());
        TestLoop.until(() -> latestTitleIs("Download failed!"));
        assertFalse(activity.downloadDialog.isShowing());
        assertTrue(mediaInserts(activity).isEmpty());
    }

    @Test
    public void withoutPermissionItIsAsked_denialOffersSettings_grantDownloads() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        ChangeBackgroundActivity activity = launch("none", "/red.png");

        activity.downloadButton.performClick();
        // The first click explains the need in a dialog and asks the system for nothing yet.
        assertTrue(latestTitleIs("Need Permission"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Its negative button starts the request, with request code 1 and the storage permission.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Takes the permission request off the started list, so the next read returns the settings
        // intent.
        shadowOf(activity).getNextStartedActivity(); // the system's permission request

        // A denial shows a dialog whose negative button, Setting, opens the app's details page in
        // system settings.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = latestDialog();
        assertEquals("Setting", denied.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());

        // Granted on the same request code, the download starts at once, since the ad ids are
        // "none".
        grantStorage();
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.downloadDialog.isShowing());
        TestLoop.until(() -> latestTitleIs("Download successful"));
        assertEquals(1, mediaInserts(activity).size());
    }

    @Test
    public void closingTheAdBeforeTheRewardOffersToWatchAgain() {
        grantStorage();
        // withholdReward makes the shown ad end with no reward, which the screen reports as a
        // failed download.
        AdStandIn.withholdReward = true;
        ChangeBackgroundActivity activity = launch("ca-test", "/red.png");
        TestLoop.until(() -> activity.rewardedAd != null);

        activity.downloadButton.performClick();
        TestLoop.until(() -> latestTitleIs("Download failed!"));
        assertEquals("To download the live wallpaper you must watch the full video",
                shadowOf(latestDialog()).getMessage().toString());
        assertTrue(mediaInserts(activity).isEmpty());

        // A new ad was loaded for the dialog's Download button; watched in full it downloads.
        AdStandIn.withholdReward = false;
        TestLoop.until(() -> activity.rewardedAd != null);
        // The failure dialog's positive button shows the new ad; this time the reward is paid and
        // the image is saved.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLoop.until(() -> latestTitleIs("Download successful"));
        assertEquals(1, mediaInserts(activity).size());
    }

    @Test
    public void favouriteIsStoredByImageAndRemovedAgain() {
        ChangeBackgroundActivity activity = launch("none", "/red.png");
        // The icon starts unselected, since nothing is stored for this image.
        assertEquals(R.drawable.ic_favorite, iconOf(activity));

        activity.favoriteButton.performClick();
        // Favourites are matched by image URL, the same key countByImage uses.
        assertEquals(1, activity.favoriteStore.countByImage(activity.wallpaper.image));
        assertEquals(R.drawable.ic_favorite_selected, iconOf(activity));
        assertTrue(latestTitleIs("Wallpaper Added to Favorite"));

        activity.favoriteButton.performClick();
        assertEquals(0, activity.favoriteStore.countByImage(activity.wallpaper.image));
        assertEquals(0, ((App) RuntimeEnvironment.getApplication()).daoSession.getWallpDao().count());
        assertEquals(R.drawable.ic_favorite, iconOf(activity));
    }

    @Test
    public void reportSendsAMailWithTheChosenReason() {
        ChangeBackgroundActivity activity = launch("none", "/red.png");
        activity.reportButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button report = dialog.findViewById(R.id.btn_report);
        // The text names the image's last path segment and the titleAnime extra.
        assertEquals("Report this image id (red.png) Anime : Naruto",
                ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // Report stays disabled until a reason is chosen.
        assertFalse(report.isEnabled());

        ((RadioButton) dialog.findViewById(R.id.radio2)).setChecked(true);
        assertTrue(report.isEnabled());
        report.performClick();

        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        String uri = mail.getData().toString();
        assertTrue(uri, uri.startsWith("mailto:" + activity.getString(R.string.email) + "?"));
        // The body is the description plus the chosen reason in quotes, URI-encoded; radio2 gives
        // 'Offensive'.
        assertTrue(uri, uri.endsWith("&body=" + Uri.encode("Report this image id (red.png) Anime : Naruto 'Offensive'")));
    }

}
