/*
 * Renders the splash activity without a device, saves its drawn decor view as a PNG, and prints
 * where the file went.
 */
package org.Calvator.WhatsApp.Status;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.Calvator.WhatsApp.Status.Activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher in Robolectric and writes a
 * picture of its screen to target/launcher.png (or -Dpicture=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherPicture {

    @Test
    public void start() throws Exception {
        // setupActivity runs create, start and resume, so the decor view has been laid out and has
        // a size to copy.
        Activity launcher = Robolectric.setupActivity(SplashActivity.class);
        View screen = launcher.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("picture", "target/launcher.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher picture: " + file.getAbsolutePath());
    }
}
