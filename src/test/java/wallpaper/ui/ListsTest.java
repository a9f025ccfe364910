package wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import adapters.WallpaperAdapter;
import api.ApiClient;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.MainActivity;
import com.veltarex.wallpaper.TestLoop;
import com.veltarex.wallpaper.VideoActivity;
import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.Wallp;
import com.veltarex.wallpaper.model.WallpDao;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** The four tabs of the main screen, hosted by MainActivity, against a test API server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /** Served bodies by request path; a missing path answers 404, fail answers 500 to all. */
    public static final Map<String, String> bodies = new ConcurrentHashMap<>();
    public static final List<String> paths = new CopyOnWriteArrayList<>();
    public static volatile boolean fail;
    public static MockWebServer server;

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer();
        bodies.put("/api/anime?page=0", "[" + anime("One", false) + "," + anime("Two", false) + "]");
        bodies.put("/api/anime?page=1", "[" + anime("Three", true) + "]");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Starts the shared test server (used by the other list tests as well). */
    public static void startServer() throws Exception {
        bodies.clear();
        paths.clear();
        fail = false;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                String body = bodies.get(request.getPath());
                if (fail) return new MockResponse().setResponseCode(500);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
    }

    public static String anime(String title, boolean last) {
        return "{\"category_name\":\"" + title + "\",\"image\":\"" + server.url("/i/" + title + ".jpg")
                + "\",\"category_id\":\"id" + title + "\",\"is_last\":" + last + "}";
    }

    public static String wallp(long id, String image, boolean last) {
        return "{\"id\":" + id + ",\"url_image\":\"" + image + "\",\"url_thumb\":\"" + server.url("/t.jpg")
                + "\",\"is_last\":" + last + "}";
    }

    /** Lays the list out so it binds its rows; the rows fit, so the scroll listener asks for more. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 4000);
    }

    /** Shows the first page, lays it out, takes the next page and asks for none after is_last. */
    public static void pagesUntilLast(RecyclerView list, String path) {
        TestLoop.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list);
        TestLoop.until(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestLoop.until(() -> true);
        assertFalse(paths.contains(path + "2"));
        assertEquals(1, paths.stream().filter(p -> p.equals(path + "1")).count());
    }

    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    @Test
    public void animeTabShowsCategoriesAndPagesUntilLast() {
        AnimeFragment anime = launch().animeFragment;
        pagesUntilLast(anime.recyclerView, "/api/anime?page=");
        assertEquals(1, anime.viewFlipper.getDisplayedChild());
    }

    @Test
    public void topTabPagesUntilLast() {
        bodies.put("/api/top?page=0", "[" + wallp(1, "a.jpg", false) + "," + wallp(2, "b.jpg", false) + "]");
        bodies.put("/api/top?page=1", "[" + wallp(3, "c.jpg", true) + "]");
        TopAnimeFragment top = launch().topAnimeFragment;
        top.loadTopAnime();
        pagesUntilLast(top.recyclerView, "/api/top?page=");
    }

    @Test
    public void liveTabPagesUntilLast() {
        bodies.put("/api/live?page=0", "[" + wallp(1, "a.mp4", false) + "," + wallp(2, "b.mp4", false) + "]");
        bodies.put("/api/live?page=1", "[" + wallp(3, "c.mp4", true) + "]");
        LiveWallFragment live = launch().liveWallFragment;
        live.loadLiveWallpapers();
        pagesUntilLast(live.recyclerView, "/api/live?page=");
    }

    @Test
    public void favouritesShowStoredRowsAndDeleteAfterConfirm() {
        WallpDao dao = ((App) RuntimeEnvironment.getApplication()).daoSession.getWallpDao();
        FavoriteFragment favourites = launch().favoriteFragment;
        favourites.loadFavorites();
        assertEquals(3, favourites.viewFlipper.getDisplayedChild());

        dao.insert(new Wallp(null, "a.jpg", "ta.jpg", false));
        dao.insert(new Wallp(null, "b.jpg", "tb.jpg", false));
        favourites.loadFavorites();
        assertEquals(1, favourites.viewFlipper.getDisplayedChild());
        layout(favourites.recyclerView);
        WallpaperAdapter.WallpViewHolder holder =
                (WallpaperAdapter.WallpViewHolder) favourites.recyclerView.findViewHolderForAdapterPosition(0);
        String image = holder.wallpaper.image;
        assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
        holder.deleteButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLoop.until(() -> favourites.adapter.getItemCount() == 1);

        assertEquals(1, dao.loadAll().size());
        assertFalse(image.equals(dao.loadAll().get(0).image));

        // A holder without a position, while a full update is pending, deletes nothing.
        layout(favourites.recyclerView);
        WallpaperAdapter.WallpViewHolder unplaced =
                (WallpaperAdapter.WallpViewHolder) favourites.recyclerView.findViewHolderForAdapterPosition(0);
        favourites.adapter.notifyDataSetChanged();
        unplaced.deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLoop.until(() -> true);
        assertEquals(1, dao.loadAll().size());
        assertEquals(1, favourites.adapter.getItemCount());
    }

    @Test
    public void failedLoadsShowErrorChildAndRetryReloads() {
        fail = true;
        MainActivity main = launch();
        main.topAnimeFragment.loadTopAnime();
        main.liveWallFragment.loadLiveWallpapers();
        ViewFlipper[] flippers = {main.animeFragment.viewFlipper, main.topAnimeFragment.viewFlipper,
                main.liveWallFragment.viewFlipper};
        TestLoop.until(() -> flippers[0].getDisplayedChild() == 2 && flippers[1].getDisplayedChild() == 2
                && flippers[2].getDisplayedChild() == 2);

        fail = false;
        bodies.put("/api/top?page=0", "[" + wallp(1, "a.jpg", true) + "]");
        bodies.put("/api/live?page=0", "[" + wallp(1, "a.mp4", true) + "]");
        main.animeFragment.refreshButton.performClick();
        main.topAnimeFragment.refreshButton.performClick();
        main.liveWallFragment.refreshButton.performClick();
        TestLoop.until(() -> flippers[0].getDisplayedChild() == 1 && flippers[1].getDisplayedChild() == 1
                && flippers[2].getDisplayedChild() == 1);
    }

    @Test
    public void emptyTopAndLivePagesShowEmptyChildOrEndThePaging() {
        bodies.put("/api/top?page=0", "[]");
        bodies.put("/api/live?page=0", "[]");
        MainActivity main = launch();
        main.topAnimeFragment.loadTopAnime();
        main.liveWallFragment.loadLiveWallpapers();
        TestLoop.until(() -> main.topAnimeFragment.viewFlipper.getDisplayedChild() == 3
                && main.liveWallFragment.viewFlipper.getDisplayedChild() == 3);

        bodies.put("/api/top?page=0", "[" + wallp(1, "a.jpg", false) + "," + wallp(2, "b.jpg", false) + "]");
        bodies.put("/api/top?page=1", "[]");
        bodies.put("/api/live?page=0", "[" + wallp(1, "a.mp4", false) + "," + wallp(2, "b.mp4", false) + "]");
        bodies.put("/api/live?page=1", "[]");
        MainActivity paged = launch();
        paged.topAnimeFragment.loadTopAnime();
        paged.liveWallFragment.loadLiveWallpapers();
        TestLoop.until(() -> paged.topAnimeFragment.adapter != null && paged.liveWallFragment.adapter != null);
        layout(paged.topAnimeFragment.recyclerView);
        layout(paged.liveWallFragment.recyclerView);
        TestLoop.until(() -> paged.topAnimeFragment.endReached && paged.liveWallFragment.endReached);
    }

    @Test
    public void tapsOpenVideoForMp4AndWallpaperScreenOtherwise() {
        bodies.put("/api/top?page=0", "[" + wallp(5, "w.jpg", true) + "," + wallp(6, "v.mp4", true) + "]");
        TopAnimeFragment top = launch().topAnimeFragment;
        top.loadTopAnime();
        TestLoop.until(() -> top.adapter != null);
        layout(top.recyclerView);
        for (int i = 0; i < 2; i++) {
            WallpaperAdapter.WallpViewHolder holder =
                    (WallpaperAdapter.WallpViewHolder) top.recyclerView.findViewHolderForAdapterPosition(i);
            holder.itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (holder.wallpaper.image.equals("v.mp4")) {
                assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertEquals(ChangeBackgroundActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(5L, started.getSerializableExtra("id"));
                assertEquals("top Anime", started.getStringExtra("titleAnime"));
            }
            assertEquals(holder.wallpaper.image, started.getStringExtra("image"));
            assertEquals(server.url("/t.jpg").toString(), started.getStringExtra("thumb"));
        }
    }
}
