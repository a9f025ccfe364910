/*
 * Tests the splash screen, which requests "/api/startup", stores the returned config through
 * WallpaperQueryManager and then opens the main screen. Each launch waits until the splash is
 * finishing, so the call and the hand-off have completed before the assertions. The first test
 * checks that the stored fields and the forwarded extras are right. The second shows that an error
 * status or an unreachable server still leads to the main screen, and that a failed call stores no
 * config.
 */
package com.veltarex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veltarex.wallpaper.model.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import app.storage.WallpaperQueryManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private SplashActivity launch(Intent intent) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash finishes only after its startup call completes and it starts the next screen,
        // so waiting for isFinishing covers both.
        TestLoop.until(activity::isFinishing);
        return activity;
    }

    @Test
    public void servedConfigIsStoredAndMainActivityOpensWithTheExtras() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ads_id\":\"a1\",\"banner_id\":\"b1\",\"video_id\":\"none\","
                + "\"interstitial_id\":\"i1\",\"images\":[\"x.png\",\"y.png\"]}"));

        SplashActivity activity = launch(new Intent().putExtra("url", "7").putExtra("title", "Cats"));

        // takeRequest returns the first recorded request, which is the single startup call.
        assertEquals("/api/startup", server.takeRequest().getPath());
        AppConfig stored = WallpaperQueryManager.getInstance(activity).getConfig();
        assertEquals("b1", stored.bannerId);
        assertEquals("none", stored.videoId);
        // The JSON "images" array of two names becomes the stored image list.
        assertEquals(2, stored.image.size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Extras given to the splash, such as "title", are passed on to MainActivity.
        assertEquals("Cats", next.getStringExtra("title"));
    }

    @Test
    public void failedOrUnsuccessfulCallStillOpensMainActivity() {
        // A 500 status is a completed but unsuccessful call; the hand-off happens anyway.
        server.enqueue(new MockResponse().setResponseCode(500));
        SplashActivity refused = launch(new Intent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // Port 1 on loopback refuses the connection, so this call fails outright instead of
        // returning a status.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        SplashActivity failed = launch(new Intent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // After the failed call no config has been stored.
        assertTrue(WallpaperQueryManager.getInstance(failed).count() == 0);
    }
}
