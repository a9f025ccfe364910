/*
 * Drives the live-video screen against a MockWebServer that serves one sample MP4 file, with three
 * flags making it drop the connection, answer 404 or cut the body short. The tests cover
 * downloading into a cached file with progress, looped playback, and the error page with its
 * retry. They also cover applying the video as a live wallpaper and saving a copy after a rewarded
 * ad or a storage permission prompt. Configs with ad ids are written to the app's dao session
 * before launch. Each test waits for background downloads and ad callbacks through TestLoop.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdStandIn;
import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * The one permission the save path requests and that the tests grant or compare against.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MockWebServer server;
    private byte[] video;
    /**
     * These flags are set by the test thread and read on the server's dispatch thread, so volatile
     * makes each change visible to the next request.
     */
    private volatile boolean down;
    private volatile boolean missing;
    private volatile boolean cut;

    @Before
    public void setUp() throws Exception {
        // AdStandIn is reset before and after each test, so static settings such as withholdReward
        // cannot carry over into the next test.
        AdStandIn.reset();
        // The path is relative to the working directory the tests run in.
        video = Files.readAllBytes(Paths.get("stubs/api-server/data/files/live.mp4"));
        server = new MockWebServer();
        // While down is set the connection drops, which fails the call; while missing is set the answer is 404;
        // while cut is set the body breaks off halfway.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The checks run in order, so down wins over missing and missing wins over cut
                // when more than one flag is set.
                if (down) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                if (missing) {
                    return new MockResponse().setResponseCode(404);
                }
                if (cut) {
                    return new MockResponse().setBody(new Buffer().write(video))
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return new MockResponse().setBody(new Buffer().write(video));
            }
        });
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        AdStandIn.reset();
        server.shutdown();
    }

    /** Opens the screen for /live.mp4; with adId a config with that id for every ad is stored first. */
    private VideoActivity launch(String adId) {
        if (adId != null) {
            // Every ad id slot gets the same value; with null no config is stored and no rewarded
            // ad is loaded.
            AppConfig config = new AppConfig("1", adId, adId, adId, adId, adId, adId, new ArrayList<>());
            ((App) RuntimeEnvironment.getApplication()).daoSession.getAppConfigDao().insertOrReplace(config);
        }
        String url = server.url("/live.mp4").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("image", url).putExtra("thumb", url);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private static boolean plays(VideoActivity activity, File file) {
        MediaItem item = activity.player.getCurrentMediaItem();
        // Playing means that the player's current item points at exactly this file's URI, not at
        // the remote URL.
        return item != null && Uri.fromFile(file).equals(item.localConfiguration.uri);
    }

    private static boolean holdsVideo(File file, byte[] video) {
        try {
            // The bytes must match the sample exactly, so a partial download fails this check; an
            // IO error counts as false so polling simply continues.
            return file.exists() && Arrays.equals(video, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean latestTitleIs(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing counts, so a dismissed dialog with a matching title
        // does not satisfy a wait.
        return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle());
    }

    private static void assertPicker(Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The picker must name VideoLiveWallpaper as the live wallpaper component to set.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), VideoLiveWallpaper.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private static File[] saved(VideoActivity activity) {
        File[] files = new File(activity.getExternalFilesDir(null), "AnimeWallpaper").listFiles();
        // listFiles gives null when the folder has not been created yet, which is treated here as
        // no saved files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void job11_downloadsTheVideoWithProgressThenPlaysItLooped() {
        VideoActivity activity = launch(null);
        File cached = new File(activity.getExternalFilesDir(null), "live.mp4");
        // The player switches to the cached file only once the download has completed.
        TestLoop.until(() -> plays(activity, cached));
        assertTrue(holdsVideo(cached, video));
        // Progress ends at 100, and the text shows it as "100%".
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("100%", activity.loadingText.getText().toString());
        assertEquals(Player.REPEAT_MODE_ALL, activity.player.getRepeatMode());
        // Once the player is ready the actions replace the loading page.
        TestLoop.until(() -> activity.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.makeButton.getVisibility());
        assertEquals(View.GONE, activity.loadingPage.getVisibility());

        // Opened again, the cached file plays without a request.
        VideoActivity again = launch(null);
        // The second screen plays the cached file straight away, and the request count of 1 proves
        // it did not download again.
        assertTrue(plays(again, cached));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedOrNotFoundDownloadShowsTheErrorPageAndRetryReloads() {
        down = true;
        VideoActivity activity = launch(null);
        TestLoop.until(() -> activity.errorPage.getVisibility() == View.VISIBLE);
        // A dropped connection hides the loading page and shows the error page.
        assertEquals(View.GONE, activity.loadingPage.getVisibility());

        down = false;
        missing = true;
        activity.refreshButton.performClick();
        // Retry hides the error page at once, before the new download has finished.
        assertEquals(View.GONE, activity.errorPage.getVisibility());
        TestLoop.until(() -> activity.errorPage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingPage.getVisibility());
        // After the 404 the make button stays hidden, since no video is available.
        assertEquals(View.GONE, activity.makeButton.getVisibility());

        missing = false;
        cut = true;
        activity.refreshButton.performClick();
        TestLoop.until(() -> activity.errorPage.getVisibility() == View.VISIBLE);
        // A body cut off halfway leaves no cached file behind, so a partial file is never played
        // or reused.
        assertFalse(activity.cachedFile.exists());

        cut = false;
        activity.refreshButton.performClick();
        assertEquals(View.GONE, activity.errorPage.getVisibility());
        // On this retry the loading page is visible while the full download runs.
        assertEquals(View.VISIBLE, activity.loadingPage.getVisibility());
        TestLoop.until(() -> activity.makeButton.getVisibility() == View.VISIBLE);
        assertTrue(holdsVideo(activity.cachedFile, video));
        assertEquals("100%", activity.loadingText.getText().toString());

        // Opened without the image extra, the screen only closes.
        assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void makeCopiesTheCachedVideoToFileMp4OrDownloadsItThereFirst() {
        VideoActivity activity = launch(null);
        TestLoop.until(() -> plays(activity, activity.cachedFile));
        File live = new File(activity.getExternalFilesDir(null), "file.mp4");

        activity.makeButton.performClick();
        // With the cached file present, make copies it into file.mp4 synchronously, so the copy
        // exists right after the click.
        assertTrue(holdsVideo(live, video));
        assertPicker(shadowOf(activity).getNextStartedActivity());

        // Without the cached file the video is downloaded to file.mp4, then applied.
        assertTrue(live.delete() && activity.cachedFile.delete());
        activity.makeButton.performClick();
        // The progress dialog shows and no intent is started yet, as the download is still
        // running.
        assertTrue(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        TestLoop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(holdsVideo(live, video));
        assertPicker(shadowOf(activity).getNextStartedActivity());
        // Two requests in all: the first launch's download and this one into file.mp4.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void downloadShowsTheRewardedAdSavesAfterTheRewardAndOffersDownloadAgainWithout() {
        // The storage permission is granted up front, so the download goes straight to the ad
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        VideoActivity activity = launch("ca-test");
        // The rewarded ad loads in the background, so the test waits for both the ad and playback
        // before tapping.
        TestLoop.until(() -> activity.rewardedAd != null && plays(activity, activity.cachedFile));

        AdStandIn.withholdReward = true;
        activity.downloadButton.performClick();
        // Without the reward nothing is saved and a failure dialog appears.
        TestLoop.until(() -> latestTitleIs("Download failed!"));
        assertEquals(0, saved(activity).length);

        AdStandIn.withholdReward = false;
        // After the failed attempt a new rewarded ad loads; the failure dialog's positive button
        // is only pressed once it is available.
        TestLoop.until(() -> activity.rewardedAd != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLoop.until(() -> latestTitleIs("Download successful"));
        // The ad is cleared after the reward is used.
        assertNull(activity.rewardedAd);
        File[] files = saved(activity);
        assertEquals(1, files.length);
        assertTrue(holdsVideo(files[0], video));
        // The saved file is announced to the media scanner with its file URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndDenialOffersTheSettings() {
        VideoActivity activity = launch(null);
        TestLoop.until(() -> plays(activity, activity.cachedFile));

        activity.downloadButton.performClick();
        // Without the permission, a "Need Permission" dialog explains the request first.
        assertTrue(latestTitleIs("Need Permission"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing that dialog triggers the system permission request, once the main looper has
        // run.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, saved(activity).length);

        // Request code 1 is passed, matching the code the assertions above rely on the activity
        // using.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // Drains every started intent queued so far, so the next one read is the settings intent.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The negative button opens this app's details page in system settings, identified by a
        // "package" URI.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        assertFalse(latestTitleIs("Download successful"));

        // Granted, with no ad loaded, the copy is saved at once.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted and no ad is loaded, the copy is saved immediately, with
        // no ad step in between.
        assertTrue(latestTitleIs("Download successful"));
        assertTrue(holdsVideo(saved(activity)[0], video));
    }
}
