package api;

import com.veltarex.wallpaper.model.Anime;
import com.veltarex.wallpaper.model.AppConfig;
import com.veltarex.wallpaper.model.Wallp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit client of the app's API. The base URL is the system property "api.url", by default the
 * stand-in server of stubs/ on this machine.
 */
public class ApiClient {

    /**
     * Must end with "/", as Retrofit's baseUrl requires. It is public and mutable; getApi rebuilds
     * the client on its next call after a change.
     */
    public static String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8765/");

    private static Api api;
    /**
     * The base URL that api was built for, compared with baseUrl to detect a change.
     */
    private static String apiUrl;

    public interface Api {
        @GET("api/startup")
        Call<AppConfig> getStartupData();

        @GET("api/categories")
        Call<List<Anime>> getWallpapers();

        @GET("api/anime")
        Call<List<Anime>> getAnime(@Query("page") int page);

        @GET("api/wallpapers")
        Call<List<Wallp>> getWallpapers(@Query("category_id") String categoryId, @Query("page") int page);

        @GET("api/top")
        Call<List<Wallp>> getTopAnime(@Query("page") int page);

        @GET("api/live")
        Call<List<Wallp>> getLiveWallpapers(@Query("page") int page);

        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String url);
    }

    /**
     * Synchronized so two threads never build clients at once or see api and apiUrl out of step.
     */
    public static synchronized Api getApi() {
        if (api == null || !baseUrl.equals(apiUrl)) {
            apiUrl = baseUrl;
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers on the main thread, as Retrofit does on a device (it sees no device
                    // in a plain JVM such as Robolectric's).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
