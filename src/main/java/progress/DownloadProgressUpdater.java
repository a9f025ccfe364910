package progress;

import com.veltarex.wallpaper.VideoActivity;

/**
 * Shows the downloaded bytes as a percentage of the content length in the activity's progress bar
 * and loading text. Posted to the UI thread for each chunk the download reads.
 */
public class DownloadProgressUpdater implements Runnable {

    private final VideoActivity activity;
    private final long contentLength;

    public DownloadProgressUpdater(VideoActivity activity, long contentLength) {
        this.activity = activity;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        // contentLength must be positive; 0 throws ArithmeticException. Multiplying in long first
        // keeps precision: 512 of 2048 bytes gives 25.
        int percent = (int) (activity.bytesDownloaded * 100 / contentLength);
        activity.progressBar.setProgress(percent);
        activity.loadingText.setText(percent + "%");
    }
}
