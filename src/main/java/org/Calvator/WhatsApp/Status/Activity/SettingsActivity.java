/*
 * Settings screen with four row actions: deleting downloaded theme files, opening the privacy
 * policy and contact screens, and opening a store page for more apps. onCreate sets the header and
 * shows a banner ad when a network is connected. It then registers this activity as the click
 * listener for all four rows, so onClick dispatches on the view id.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

// This SettingsActivity.java file is specially for Setting Category.
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    // Declare Variable
    public Activity activity;
    /**
     * Each row is a LinearLayout wired to this activity's onClick; its id selects the case there.
     */
    public LinearLayout clearCacheButton, privacyPolicyButton, contactUsButton,moreAppsButton;
    public TextView versionText;
    /**
     * Reused by the privacy and contact cases and overwritten on each click.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        activity = this;
        Utils.setHeaderTitle(this, getResources().getString(R.string.settings));

        // Checking Internet Connectivity for Showing Banner Ads
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null result means no active network, so the banner is skipped offline.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            try {
                Utils.showBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        clearCacheButton = findViewById(R.id.llClearCache);
        versionText = findViewById(R.id.tv_version_name);
        privacyPolicyButton = findViewById(R.id.llPrivacyPolicy);
        contactUsButton = findViewById(R.id.llContactUs);
        moreAppsButton = findViewById(R.id.llMoreApps);

        clearCacheButton.setOnClickListener(this);
        privacyPolicyButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        versionText.setText("1.2");


    }


    @Override
    public void onClick(View v) {
        // Only the four ids registered in onCreate reach this switch; any other id matches no case
        // and nothing happens.
        switch (v.getId()) {
            case R.id.llClearCache:
                // The downloaded themes are the cache: the next preview downloads its theme again.
                for (File theme : new File(Utils.storageFolder(".Themes")).listFiles()) {
                    // The toast is shown after the loop whatever each delete call returns.
                    theme.delete();
                }
                Toast.makeText(activity, "Cleared", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llPrivacyPolicy:
                intent = new Intent(activity, WebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.llContactUs:
                intent = new Intent(activity, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.llMoreApps:

                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, while MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task in recents.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no activity can handle the store link, this falls back to this app's own
                    // details page, built from its package name.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
        }
    }
}
