/*
 * Click handler for the video screen, with the action chosen by mode. Mode 0 rereads the image
 * extra and reloads the video. Mode 1 shows an interstitial and a loading dialog, then copies the
 * video into the app's external files directory, falling back to a download. Any other mode checks
 * storage write permission before starting a download.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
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
        activity.readImageExtra();
        activity.loadVideo();
        break;

        case 1:
          ActivityHelper.showInterstitial(activity);
          // The dialog is held on the activity so that later code there, or DownloadCallback, can
          // close it.
          activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading_wait), true);
          try {
            activity.copyVideoTo(activity.getExternalFilesDir(null) + File.separator + "file.mp4", false);
          } catch (IOException e) {
            // on failure the file is downloaded and handled in the callback
            activity.progressShown = true;
            // The path is built the same way as in the copy call, so the fallback download writes
            // to the same file.mp4.
            String path = activity.getExternalFilesDir(null) + File.separator + "file.mp4";
            // progressShown is already true when DownloadCallback runs, because it is set before
            // this request is enqueued.
            ApiClient.getApi().downloadFile(activity.imageData.image).enqueue(new DownloadCallback(activity, path));
            e.printStackTrace();
          }
          break;
      default:
          // A result other than granted shows an explanatory dialog; its dismiss listener
          // handles what follows, otherwise download starts at once.
          if (activity.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(),
                  android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setIcon(R.drawable.ic_info)
                    .setTitle("Need Permission")
                    .setMessage("Need Permission to access storage for Downloading Image")
                    .setNegativeButton("Ok", null).create();
            dialog.setOnDismissListener(new PermissionDismissListener(activity));
            dialog.show();
          } else {
            activity.onDownloadRequested();
          }
    }
  }

}
