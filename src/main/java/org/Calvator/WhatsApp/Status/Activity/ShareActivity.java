/*
 * Shares the app: each button sends the app icon as a JPEG, together with a text holding the app
 * name and a store link. shareToApp writes the icon to the external cache, wraps it in a
 * FileProvider content URI and sends an ACTION_SEND intent through a chooser. For the three named
 * packages it first checks that the package is installed and pins the intent to it. The value
 * "Other" skips that check and lets the chooser list every app that accepts the share.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;

    public LinearLayout whatsappButton, instagramButton, facebookButton, otherButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        activity = this;

        // Checking Internet Connectivity for Showing Banner Ads
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            try {
                Utils.showBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Utils.setHeaderTitle(activity, getResources().getString(R.string.shareApp));

        whatsappButton = findViewById(R.id.llWhatsapp);
        instagramButton = findViewById(R.id.llInstagram);
        facebookButton = findViewById(R.id.llFacebook);
        otherButton = findViewById(R.id.llOther);

        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
    }

    /**
     * socialApp is either a package name or the literal "Other"; the store link in shareBody uses
     * a fixed package name, not getPackageName().
     */
    public void shareToApp(String socialApp) {
        Uri extrasTextStream;
        Intent waShareIntent;
        String shareBody = "Download now " + getResources().getString(R.string.app_name) + ": \n" + "https://play.google.com/store/apps/details?id=" + "org.Calvator.WhatsApp.Status";

        // The icon is written to shareimage.jpg in the external cache on every call, replacing the
        // previous copy, at JPEG quality 100.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        File file = new File(getExternalCacheDir() + "/" + "shareimage.jpg");
        // A failed write is only logged; the share intent is still sent with this file.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socialApp.equals("Other")) {
            // The authority getPackageName() + ".provider" must match a FileProvider declared in
            // the manifest, or getUriForFile throws IllegalArgumentException.
            extrasTextStream = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            waShareIntent = new Intent();
            waShareIntent.setAction(Intent.ACTION_SEND);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
            // any storage permission of its own.
            waShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            waShareIntent.putExtra(Intent.EXTRA_STREAM, extrasTextStream);
            waShareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            waShareIntent.setType("image/jpg");
            startActivity(Intent.createChooser(waShareIntent, "Share with"));
        } else {
            boolean anyAppInstalled;
            try {
                // A missing package makes getPackageInfo throw NameNotFoundException, the only
                // test used for "installed". For example, with no com.instagram.android the user
                // sees a toast and nothing is shared.
                activity.getPackageManager().getPackageInfo(socialApp, PackageManager.GET_META_DATA);
                anyAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                anyAppInstalled = false;

            }
            if (!anyAppInstalled) {
                Toast.makeText(activity, "This app is not installed on phone.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same intent as the "Other" branch, except that setPackage limits it to the package
            // checked above.
            extrasTextStream = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            waShareIntent = new Intent();
            waShareIntent.setAction(Intent.ACTION_SEND);
            waShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            waShareIntent.putExtra(Intent.EXTRA_STREAM, extrasTextStream);
            waShareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            waShareIntent.setType("image/jpg");
            waShareIntent.setPackage(socialApp);
            startActivity(Intent.createChooser(waShareIntent, "Share with"));
        }
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one package name passed to shareToApp, and "Other" stands for an
        // unrestricted chooser.
        switch (v.getId()) {
            case R.id.llWhatsapp:
                String whatsappPackageName = "com.whatsapp";
                shareToApp(whatsappPackageName);
                break;
            case R.id.llInstagram:
                String instagramPackageName = "com.instagram.android";
                shareToApp(instagramPackageName);
                break;
            case R.id.llFacebook:
                String facebookPackageName = "com.facebook.katana";
                shareToApp(facebookPackageName);
                break;
            case R.id.llOther:
                String otherPackageName = "Other";
                shareToApp(otherPackageName);
                break;

        }
    }
}
