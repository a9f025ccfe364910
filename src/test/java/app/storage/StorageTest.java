/*
 * Checks the two storage managers against rows written straight through the app's daoSession, so
 * each assertion shows how a manager reads what the DAO stored.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.AppConfig;
import com.veltarex.wallpaper.model.Wallp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void favouriteIsCountedByImageAndDeletedByImage() {
        WallpaperCountManager favorites = WallpaperCountManager.getInstance(app);
        app.daoSession.getWallpDao().insert(new Wallp(null, "http://h/a.png", "http://h/a_t.png", false));
        // A second favourite with another image and a true flag shows that counting and deleting
        // touch only the matching image.
        app.daoSession.getWallpDao().insert(new Wallp(null, "http://h/b.png", "http://h/b_t.png", true));

        assertEquals(1, favorites.countByImage("http://h/a.png"));
        assertEquals(0, favorites.countByImage("http://h/c.png"));

        favorites.deleteByImage("http://h/a.png");
        assertEquals(0, favorites.countByImage("http://h/a.png"));
        // Only the a.png row is removed; the b.png row is left.
        assertEquals(1, app.daoSession.getWallpDao().loadAll().size());
    }

    @Test
    public void configIsOneRowPerAdsIdAndReadsBackItsImages() {
        WallpaperQueryManager configs = WallpaperQueryManager.getInstance(app);
        assertEquals(0, configs.count());
        assertNull(configs.getConfig());

        // Both inserts share the first argument "ads", and the count of 1 afterwards shows that
        // the second replaced the first.
        app.daoSession.getAppConfigDao().insertOrReplace(new AppConfig("ads", "b1", null, null, "v1", "i1",
                "r1", Arrays.asList("one.png")));
        app.daoSession.getAppConfigDao().insertOrReplace(new AppConfig("ads", "b2", null, null, "v2", "none",
                "r2", Arrays.asList("one.png", "two.png")));
        // Clearing the session's cache makes getConfig load the row from the database, so the
        // image list is read back from storage.
        app.daoSession.clear();

        assertEquals(1, configs.count());
        AppConfig config = configs.getConfig();
        assertEquals("b2", config.bannerId);
        assertEquals("none", config.interstitialId);
        assertEquals(Arrays.asList("one.png", "two.png"), config.image);
        assertNull(config.rewardedInterstitialAd);
    }
}
