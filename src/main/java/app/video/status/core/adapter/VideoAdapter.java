/*
 * Binds Musical bit templates to grid cells and runs the path from click to preview. A click opens
 * a dialog whose button downloads the template zip, with percent shown in the list screen's
 * progress dialog. The zip is then unpacked into the app folder, the preview's shared image list
 * is emptied, and the preview opens, named after the template.
 */
package app.video.status.core.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.video.status.core.model.VideoItem;
import app.video.status.maker.adapter.VideoAdapter.Holder;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.Calvator.WhatsApp.Status.MusicBit.Mbit_Preview_Activity;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;
import org.Calvator.WhatsApp.Status.R;

/**
 * The Musical bit templates' grid: a click opens the template's dialog, whose button downloads and
 * unpacks the template and opens its preview.
 */
public class VideoAdapter extends RecyclerView.Adapter<Holder> {

    public Mbit_VideoListActivity activity;
    public List<VideoItem> videoList;

    public VideoAdapter(Mbit_VideoListActivity activity, List<VideoItem> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the view itself; the layout must
        // hold the tvName view that Holder looks up.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the nested listeners can capture it; each rebind sets a listener for the new
        // item.
        final VideoItem item = videoList.get(position);
        holder.nameText.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_musicbit_preview);
                ((TextView) dialog.findViewById(R.id.tvName)).setText(item.name);
                Mbit_VideoListActivity.loadNativeAd(activity, dialog);
                dialog.findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        download(item);
                    }
                });
                dialog.show();
            }
        });
    }

    // Downloads the template zip to zipFilePath under the list's progress dialog, then unpacks it
    public void download(final VideoItem item) {
        // Managed dialog 0 stays up for the whole download; both the completion path and the error
        // path dismiss the same id.
        activity.showDialog(0);
        DownloadRequest request = new DownloadRequestBuilder(item.zipUrl,
                Mbit_VideoListActivity.zipDirectoryPath, Mbit_VideoListActivity.zipFileName).build();
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(long bytesDone, long totalBytes) {
                // A total of zero or less would divide by zero, so such ticks leave the bar
                // unchanged. Example: 512 of 2048 bytes gives 512*100/2048 = 25.
                if (totalBytes > 0) {
                    activity.progressDialog.setProgress((int) (bytesDone * 100 / totalBytes));
                }
            }
        });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                activity.dismissDialog(0);
                try {
                    // unzip reads zipFilePath, so that path must name the file the request above
                    // wrote from zipDirectoryPath and zipFileName.
                    unzip(Mbit_VideoListActivity.zipFilePath, Mbit_VideoListActivity.appFolderPath);
                } catch (IOException e) {
                    // A failed unpack takes the error path, and the preview does not open.
                    onError(e.getMessage());
                    return;
                }
                // The last URL segment names the template, so a URL ending /love.zip gives
                // love.zip; with no slash, lastIndexOf's -1 plus 1 keeps the whole URL.
                String zipName = item.zipUrl.substring(item.zipUrl.lastIndexOf('/') + 1);
                // Emptied so the preview starts with no images left from an earlier template.
                Mbit_Preview_Activity.selectedImages.clear();
                Intent intent = new Intent(activity, Mbit_Preview_Activity.class);
                intent.putExtra("video_name", Mbit_VideoListActivity.removeExtension(zipName));
                activity.startActivity(intent);
            }

            @Override
            public void onError(String error) {
                activity.dismissDialog(0);
                Toast.makeText(activity, "Download failed: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unpacks every entry beneath targetDir, keeping relative paths and overwriting files that
     * already exist. Both streams close even when a read or write throws, and the IOException
     * reaches the caller.
     */
    public static void unzip(String zipPath, String targetDir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // File entries may come without their directory entries, so the parent folders are
                // made here as well.
                out.getParentFile().mkdirs();
                try (OutputStream file = new FileOutputStream(out)) {
                    // read gives -1 at the end of each entry, which ends this copy.
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        file.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
