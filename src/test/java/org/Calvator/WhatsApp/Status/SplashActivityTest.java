/*
 * Clicks each of the splash screen's four buttons in turn, checks by class name which activity it
 * starts, and builds that activity from the same intent so that each one must start up without
 * throwing.
 */
package org.Calvator.WhatsApp.Status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.Calvator.WhatsApp.Status.Activity.SettingsActivity;
import org.Calvator.WhatsApp.Status.Activity.ShareActivity;
import org.Calvator.WhatsApp.Status.Activity.SpectrumVideoActivity;
import org.Calvator.WhatsApp.Status.Activity.SplashActivity;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void eachEntryOpensItsScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The two arrays are parallel: buttons[i] must open screens[i].
        int[] buttons = {R.id.btnSpectrum, R.id.btnMusicBit, R.id.btnShare, R.id.btnSettings};
        @SuppressWarnings("unchecked") Class<? extends Activity>[] screens = new Class[]{SpectrumVideoActivity.class, Mbit_VideoListActivity.class, ShareActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            splash.findViewById(buttons[i]).performClick();
            // Taking the intent empties the queue, so the next round sees only the intent from its
            // own click.
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The screen it names starts
            Robolectric.buildActivity(screens[i], opened).setup();
        }
    }
}
