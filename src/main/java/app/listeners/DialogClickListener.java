/*
 * Click handler for several dialogs, where the constructor overload fixes kind so the cast of
 * target in onClick matches the object passed in. Kinds 0 and 2 open the system app-details
 * settings page for this app from either activity. Kind 1 shows the rewarded ad again, and kind 3
 * forwards to the RewardAdListener's host activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.RewardAdListener;
import com.veltarex.wallpaper.VideoActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                final ChangeBackgroundActivity activity = (ChangeBackgroundActivity) this.target;
                Intent intent = new Intent();
                // A package: URI built from the app's own package name selects which app's details
                // page the settings screen shows.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                break;
                case 1:
                    ((RewardedAdCallback) this.target).activity.showRewardedAd();
                    break;
        case 2:
            VideoActivity videoActivity = (VideoActivity) this.target;
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", videoActivity.getPackageName(), null));
            videoActivity.startActivity(intent2);
            break;
        default:
            ((RewardAdListener) this.target).hostActivity.onDownloadRequested();
            break;
    }
}

    public DialogClickListener(ChangeBackgroundActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public DialogClickListener(RewardedAdCallback callback) {
        this.kind = 1;
        this.target = callback;
    }



    public DialogClickListener(VideoActivity videoActivity) {
        this.kind = 2;
        this.target = videoActivity;
    }

    public DialogClickListener(RewardAdListener rewardAdListener) {
        this.kind = 3;
        this.target = rewardAdListener;
    }
}
