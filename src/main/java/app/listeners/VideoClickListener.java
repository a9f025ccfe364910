package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.veltarex.wallpaper.DownloadCallback;
import com.veltarex.wallpaper.R;
import com.veltarex.wallpaper.VideoActivity;

import ads.ActivityHelper;
import api.ApiClient;

import java.io.File;
import java.io.IOException;

/**
 * Click listeners
 */

public final class VideoClickListener  implements View.OnClickListener{

  public final int mode;
  public final VideoActivity activity;

  public VideoClickListener(VideoActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        VideoActivity target = activity;
        // Mode 0 re-reads the intent extras and reloads the video.
        int offset = VideoActivity.initialOffset;
        target.readImageExtra();
        target.loadVideo();
        break;

        case 1:
          target = activity;
          offset = VideoActivity.initialOffset;
          ActivityHelper.showInterstitial(target);
          target.progressDialog = ProgressDialog.show(target, "", target.getString(R.string.loading_wait), true);
          try {
            // Tries to share a previously saved file first; an IOException means it must be
            // fetched.
            target.copyVideoTo(target.getExternalFilesDir(null) + File.separator + "file.mp4", false);
          } catch (IOException e) {
            // on failure the file is downloaded and handled in the callback
            target.progressShown = true;
            String path = target.getExternalFilesDir(null) + File.separator + "file.mp4";
            ApiClient.getApi().downloadFile(target.imageData.image).enqueue(new DownloadCallback(target, path));
            e.printStackTrace();
          }
          break;
      default:
        target = activity;
         offset = VideoActivity.initialOffset;
          // A result other than 0 (granted) shows an explanatory dialog; its dismiss listener
          // handles what follows, otherwise download starts at once.
          if (target.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(),
                  android.os.Process.myUid()) != 0) {
            AlertDialog dialog = new AlertDialog.Builder(target).setIcon(R.drawable.ic_info)
                    .setTitle("Need Permission")
                    .setMessage("Need Permission to access storage for Downloading Image")
                    .setNegativeButton("Ok", null).create();
            dialog.setOnDismissListener(new PermissionDismissListener(target));
            dialog.show();
          } else {
            target.onDownloadRequested();
          }
    }
  }

}
