/*
 * Opens one page, named by a string resource, in a WebView left at its default settings.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.Calvator.WhatsApp.Status.R;

/**
 * The privacy policy page, at the privacy_policy_url setting.
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        // The address comes from resources, so it can change without code changes.
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
