/*
 * Mirrors download progress into a label and a bar as a whole percent.
 */
package app.video.status.maker.listener;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.OnProgressListener;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * Shows a theme download's percent in the download dialog.
 */
public class DownloadProgressListener implements OnProgressListener {

    public PreviewActivity activity;
    public TextView percentageText;
    public ProgressBar progressBar;

    public DownloadProgressListener(PreviewActivity activity, TextView percentageText, ProgressBar progressBar) {
        this.activity = activity;
        this.percentageText = percentageText;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(long bytesDone, long totalBytes) {
        // An unknown or zero total would divide by zero, so such ticks change nothing.
        if (totalBytes <= 0) {
            return;
        }
        // Multiplying in long before dividing avoids int overflow: 3145728 of 12582912 bytes gives
        // 314572800/12582912 = 25.
        int percent = (int) (bytesDone * 100 / totalBytes);
        percentageText.setText(percent + " %");
        progressBar.setProgress(percent);
    }
}
