/*
 * Static helpers that the screens call directly: the header text, a native banner whose card is
 * hidden when loading fails, folders under external storage named after the app, one shared
 * loading dialog, a press animation, and a file path for an image picked through a content URI.
 * The only shared state is loadingDialog, which showLoading replaces and dismissLoading closes. As
 * a result, a dismiss always reaches the dialog shown most recently. pickedImagePath falls back to
 * cacheCopy whenever the provider gives no usable file path.
 */
package org.Calvator.WhatsApp.Status.CommonData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.Calvator.WhatsApp.Status.R;

/**
 * The helpers the screens share: header title, banners, storage folders, loading dialog, picked images.
 */
public class Utils {

    // The loading dialog that showLoading shows and the list answers close
    public static ProgressDialog loadingDialog;

    // Sets the screen's header title
    public static void setHeaderTitle(Activity activity, String title) {
        TextView titleView = activity.findViewById(R.id.tvTitle);
        // Layouts with no tvTitle view are skipped instead of failing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    // Shows the banner in adLayout when one comes, and hides its card when none does
    public static void showBanner(Activity activity, final RelativeLayout adLayout, final CardView adsRoot) {
        NativeBannerAd bannerAd = new NativeBannerAd(activity, AppController.fbNativeBannerId);
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // On failure the whole card is removed, not just adLayout, so no empty frame is
                // left on screen.
                adsRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // adLayout is only made visible here, so it keeps whatever visibility the layout
                // gave it until an ad has loaded.
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        bannerAd.loadAd();
    }

    // The file name of a URL without its extension
    public static String fileNameWithoutExtension(String url) {
        // With no '/' in the string, lastIndexOf gives -1 and the whole string is kept;
        // "dir/clip.mp4" gives "clip.mp4".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The check dot > 0 keeps a name that starts with a dot whole: "clip.mp4" gives "clip",
        // but ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // The app's storage folder of that name, made if missing, ending in a separator
    public static String storageFolder(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                AppController.instance.getString(R.string.app_name) + File.separator + folder);
        // The result of mkdirs is ignored and an existing folder is simply reused; ".Themes" gives
        // <external storage>/<app_name>/.Themes/.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void showLoading(Activity activity) {
        // Each call overwrites the shared field, so dismissLoading only ever reaches the dialog
        // shown last.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Please Wait");
        // Back cannot close it, so the screen's own work has to call dismissLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // Does nothing if showLoading never ran or the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // A short press animation
    public static void animatePress(View view) {
        // Scales both axes from 100% down to 90%, around the view's centre (0.5 of its own size).
        ScaleAnimation press = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        // One reversed repeat plays the shrink backwards, so the view is back at full size after
        // 200 ms in total.
        press.setRepeatCount(1);
        press.setRepeatMode(Animation.REVERSE);
        view.startAnimation(press);
    }

    // The file path of a picked image, from MediaStore's "_data" column; galleries that give none
    // (recent Android, other providers) give a cached copy
    public static String pickedImagePath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        int column = cursor.getColumnIndex("_data");
        // getColumnIndex returns -1 when the provider has no "_data" column, and that case becomes
        // null just like an empty value.
        String imagePath = column == -1 ? null : cursor.getString(column);
        cursor.close();
        return imagePath == null ? cacheCopy(context, uri) : imagePath;
    }

    // A cached copy of a picked image that its gallery gives no file path for; none if it can't be read
    private static String cacheCopy(Context context, Uri uri) {
        File copy = new File(context.getCacheDir(), "picked_image.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Every fallback pick writes to the same cache file, so REPLACE_EXISTING is needed
            // from the second pick onwards.
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // A failed read deletes any partly written file.
            copy.delete();
        }
        return copy.getAbsolutePath();
    }

    // A file's text
    public static String readText(String path) throws IOException {
        // Reads all the bytes at once and decodes them as UTF-8; a missing file surfaces as the
        // IOException.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
