package app.listeners;

import android.widget.Button;
import android.widget.RadioGroup;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.R;

/**
 * Updates the report text whenever the user picks a reason, and enables the submit button.
 */
public final class ReportReasonListener implements RadioGroup.OnCheckedChangeListener {
    public final ChangeBackgroundActivity activity;
    public final Button button;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int item) {
        ChangeBackgroundActivity activity = this.activity;
        Button submitButton = this.button;
        int unused = ChangeBackgroundActivity.DEFAULT_INDEX;
        // Submit is enabled on any change, including ids that match no reason. In that case
        // extraText keeps its previous value.
        submitButton.setEnabled(true);
        switch (item) {
            case R.id.radio1:
                // Every branch rebuilds extraText from reportMessage, so changing the selection
                // replaces the reason rather than appending another one.
                StringBuilder sb = new StringBuilder();
                sb.append(activity.reportMessage);
                sb.append(" 'Sexually Explicit'");
                activity.extraText = sb.toString();
                return;
            case R.id.radio2:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(activity.reportMessage);
                sb2.append(" 'Offensive'");
                activity.extraText = sb2.toString();
                return;
            case R.id.radio3:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(activity.reportMessage);
                sb3.append(" 'Not of Public Interest'");
                activity.extraText = sb3.toString();
                return;
            case R.id.radio4:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(activity.reportMessage);
                sb4.append(" 'Bad Quality'");
                activity.extraText = sb4.toString();
                return;
            case R.id.radio5:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(activity.reportMessage);
                sb5.append(" 'Soumis a droits d'auteur (Copyrighted)'");
                activity.extraText = sb5.toString();
                return;
            // An unknown radio id leaves extraText unchanged.
            default:
                return;
        }
    }

    public ReportReasonListener(ChangeBackgroundActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
}
