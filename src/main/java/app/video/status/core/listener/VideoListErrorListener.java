/*
 * Handles a failed Volley request for the Musical bit list: the shared loading indicator is closed
 * and a short toast is shown, leaving the list as it was.
 */
package app.video.status.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;

/**
 * A failed Musical bit list: closes the loading dialog and says so.
 */
public class VideoListErrorListener implements Response.ErrorListener {

    public Mbit_VideoListActivity activity;

    public VideoListErrorListener(Mbit_VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closed whatever the error was, so loading never outlasts the request.
        Utils.dismissLoading();
        Toast.makeText(activity, "Could not load the videos", Toast.LENGTH_SHORT).show();
    }
}
