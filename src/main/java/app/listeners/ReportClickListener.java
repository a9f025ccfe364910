/*
 * Button handler for the report dialog: kind 0 only closes it, while any other kind closes it and
 * opens an email draft that carries the report reason held in the activity's extraText.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.R;

public final class ReportClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangeBackgroundActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.reportDialog.dismiss();
                return;
            default:
                ChangeBackgroundActivity activity = this.activity;
                activity.reportDialog.dismiss();
                try {
                    // Subject and body go through Uri.encode so that spaces, quotes and ampersands
                    // in the reason text cannot break the mailto query.
                    String uri = "mailto:" + activity.getString(R.string.email) +
                            "?&subject=" + Uri.encode("Report content") +
                            "&body=" + Uri.encode(activity.extraText);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uri));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.showResultDialog("Report failed!", "No email app was found to send the report.", R.drawable.ic_failed);
                }
                return;
        }
    }

    public ReportClickListener(ChangeBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
