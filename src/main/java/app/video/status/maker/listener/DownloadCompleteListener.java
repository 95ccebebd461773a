/*
 * Ends a theme download begun on the preview screen. Success closes the download dialog, opens the
 * photo screen and finishes the preview; failure closes the dialog and shows the error text.
 */
package app.video.status.maker.listener;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.downloader.OnDownloadListener;

import org.Calvator.WhatsApp.Status.Activity.ImageSelectActivity;
import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * The end of a theme download: goes on to the photo, or says that the download failed.
 */
public class DownloadCompleteListener implements OnDownloadListener {

    public PreviewActivity activity;
    public Dialog dialog;

    public DownloadCompleteListener(PreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDownloadComplete() {
        // Dismissed before the activity finishes, since a dialog left showing on a finished
        // activity leaks its window.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ImageSelectActivity.class));
        activity.finish();
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        Toast.makeText(activity, "Download failed: " + error, Toast.LENGTH_SHORT).show();
    }
}
