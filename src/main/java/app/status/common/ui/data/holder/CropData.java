/*
 * One static slot shared between screens; it stays null until an image is stored.
 */
package app.status.common.ui.data.holder;

import android.graphics.Bitmap;

/**
 * The last image cropped by ImageCrop_Activity.
 */
public class CropData {
    public static Bitmap croppedImage;
}
