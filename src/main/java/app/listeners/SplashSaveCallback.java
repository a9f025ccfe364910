/*
 * Handles the splash screen's config request. A successful response with a body is written to the
 * local AppConfig table, replacing any matching row. In every outcome the main screen starts and
 * the splash screen finishes.
 */
package app.listeners;

import com.veltarex.wallpaper.SplashActivity;

import com.veltarex.wallpaper.model.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen callback that saves the loaded config
 */

public class SplashSaveCallback implements Callback<AppConfig> {
    public final SplashActivity activity;

    public SplashSaveCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AppConfig> call, Throwable t) {
        // A network failure still moves on, and the app keeps whatever config was stored before.
        activity.startActivity(activity.mainIntent);
        activity.finish();
    }

    @Override
    public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                activity.config.daoSession.getAppConfigDao().insertOrReplace(response.body());
            }
        }
        activity.startActivity(activity.mainIntent);
        activity.finish();
    }
}
