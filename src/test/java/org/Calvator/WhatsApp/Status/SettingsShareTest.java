/*
 * Starts the settings, contact, web and share screens under Robolectric, clicks their rows, and
 * checks the intents they fire rather than what other apps do with them. click returns the next
 * activity the screen started, or null when a click only shows a toast or does its work in place.
 * chosen unwraps a chooser to the intent inside it. Package manager state is set per test so that
 * the store and share targets either resolve or do not.
 */
package org.Calvator.WhatsApp.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.Calvator.WhatsApp.Status.Activity.ContactUsActivity;
import org.Calvator.WhatsApp.Status.Activity.SettingsActivity;
import org.Calvator.WhatsApp.Status.Activity.ShareActivity;
import org.Calvator.WhatsApp.Status.Activity.WebViewActivity;
import org.Calvator.WhatsApp.Status.CommonData.MyTextView;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    /**
     * The store details page for this package; the share text is expected to carry it with https.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=org.Calvator.WhatsApp.Status";

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the started intent off the queue, so a later call sees only starts that happen
        // after this one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the screen wrapped its intent in a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsTitleAndVersion() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // tvTitle is the view that Utils.setHeaderTitle fills in.
        assertEquals("Settings", text(settings, R.id.tvTitle));
        assertEquals("1.2", text(settings, R.id.tv_version_name));
    }

    @Test
    public void clearCacheDeletesThemes() throws Exception {
        // storageFolder creates the .Themes folder if needed, so the file can be made inside it.
        File theme = new File(Utils.storageFolder(".Themes"), "love.webm");
        assertTrue(theme.createNewFile());
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Clearing works in place: no activity starts, the file is gone and a toast confirms it.
        assertNull(click(settings, R.id.llClearCache));
        assertFalse(theme.exists());
        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsTheSetting() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Intent opened = click(settings, R.id.llPrivacyPolicy);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // The page address comes from a string resource, so the test reads it the same way.
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void contactUsMailsTheMessage() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Intent opened = click(settings, R.id.llContactUs);
        assertEquals(ContactUsActivity.class.getName(), opened.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, opened).setup().get();
        ((EditText) contact.findViewById(R.id.etMessage)).setText("Hello there");
        // The mail goes through a chooser; inside it, a SENDTO to the support address carries the
        // typed text.
        Intent mail = chosen(click(contact, R.id.btnSend));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + contact.getString(R.string.support_email)), mail.getData());
        assertEquals("Hello there", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheStore() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Intent store = click(settings, R.id.llMoreApps);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Without package checks, the developer page intent is simply recorded.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
    }

    @Test
    public void moreAppsFallsBackToDetailsPage() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Only the details page has a handler, so the developer page throws ActivityNotFoundException
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(details, browser);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // with no handler, and here the developer page has none.
        shadowOf(settings.getApplication()).checkActivities(true);
        Intent opened = click(settings, R.id.llMoreApps);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(STORE, opened.getDataString());
        // Only the fallback was started; the failed intent was never queued.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void shareShowsItsTitle() {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        MyTextView title = share.findViewById(R.id.tvTitle);
        assertTrue(title.isSelected());
        assertEquals("Share App", title.getText().toString());
    }

    @Test
    public void whatsappMissingOnlyToasts() {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        // Without com.whatsapp installed, nothing starts and only a toast appears.
        assertNull(click(share, R.id.llWhatsapp));
        assertEquals("This app is not installed on phone.", ShadowToast.getTextOfLatestToast());
    }

    // One test for both shares: the content provider keeps the first test's cache folder for the JVM's life
    @Test
    public void sharesIconAndLinkToWhatsappOrAnyApp() throws Exception {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp is enough for the screen to target it.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        Intent send = chosen(click(share, R.id.llWhatsapp));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text holds the store page with https, not the http of STORE.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE.replace("http:", "https:")));
        // The icon goes through the app's content provider: a file:// link would stop the share
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Opening the stream through the resolver and decoding it shows that the icon was really
        // written and can be served.
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));
        send = chosen(click(share, R.id.llOther));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // No package is set, so the system chooser offers every app.
        assertNull(send.getPackage());
        // Both shares point at the same content URI for the icon.
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
