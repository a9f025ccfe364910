/*
 * Requests WRITE_EXTERNAL_STORAGE once the dialog it is attached to is dismissed, from whichever
 * activity built it; the constructor overload sets kind so the cast in onDismiss matches the
 * stored target.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.VideoActivity;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // Request code 1 is used for both activities, so each activity's permission-result
                // handling has to look for code 1.
                ActivityCompat.requestPermissions((ChangeBackgroundActivity) this.target, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                break;
            default:
                ActivityCompat.requestPermissions((VideoActivity) this.target, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                break;
        }
    }

    public PermissionDismissListener(ChangeBackgroundActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public PermissionDismissListener(VideoActivity activity) {
        this.kind = 1;
        this.target = activity;
    }
}
