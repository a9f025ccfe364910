/*
 * Tracks the chosen report reason: each known radio button overwrites the activity's extraText
 * with reportMessage plus a quoted label, which ReportClickListener later puts in the email body.
 */
package app.listeners;

import android.widget.Button;
import android.widget.RadioGroup;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.R;

public final class ReportReasonListener implements RadioGroup.OnCheckedChangeListener {
    public final ChangeBackgroundActivity activity;
    public final Button button;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int item) {
        // Any change enables the send button, even for an id not matched below; in that case
        // extraText keeps its previous value.
        button.setEnabled(true);
        switch (item) {
            case R.id.radio1:
                // Each case replaces extraText rather than appending to it, so after picking
                // radio1 and then radio2 it holds reportMessage followed only by the 'Offensive'
                // label.
                activity.extraText = activity.reportMessage + " 'Sexually Explicit'";
                return;
            case R.id.radio2:
                activity.extraText = activity.reportMessage + " 'Offensive'";
                return;
            case R.id.radio3:
                activity.extraText = activity.reportMessage + " 'Not of Public Interest'";
                return;
            case R.id.radio4:
                activity.extraText = activity.reportMessage + " 'Bad Quality'";
                return;
            case R.id.radio5:
                activity.extraText = activity.reportMessage + " 'Soumis a droits d'auteur (Copyrighted)'";
                return;
            default:
                return;
        }
    }

    public ReportReasonListener(ChangeBackgroundActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
}
