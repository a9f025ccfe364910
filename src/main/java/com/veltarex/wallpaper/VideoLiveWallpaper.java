package com.veltarex.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Live wallpaper that plays file.mp4 from the app's external files, looped and muted, on the
 * wallpaper surface. VideoActivity copies the chosen video there before applying it.
 */
public class VideoLiveWallpaper extends WallpaperService {

    // Opens the system live wallpaper picker with this service selected.
    public static void applyLiveWallpaper(Context context) {
        // The component extra preselects this service in the picker instead of listing every live
        // wallpaper.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoLiveWallpaper.class));
        // Callers pass an Activity: the intent carries no FLAG_ACTIVITY_NEW_TASK, which a
        // non-activity context would need.
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        // A new engine per instance, so the preview and the applied wallpaper each get their own
        // player.
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {

        public MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            // The surface is set before the source and prepare, so decoded frames go to the
            // wallpaper.
            mediaPlayer.setSurface(holder.getSurface());
            try {
                // A missing file throws IOException here; it is only logged, and the player never
                // starts.
                mediaPlayer.setDataSource(getExternalFilesDir(null) + File.separator + "file.mp4");
                mediaPlayer.setLooping(true);
                // Muted: both channels at 0.
                mediaPlayer.setVolume(0, 0);
                // prepare is synchronous and blocks this callback until the file is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Playback runs only while the wallpaper is visible.
        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility can change before a surface exists or after it was destroyed.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Null if the surface was never created; set to null after release so later visibility
            // changes skip it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
