// Stand-in for the image crop library: a plain ImageView that crops the shown bitmap.
package com.naver.android.helloyako.imagecrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** A plain ImageView that crops the shown bitmap to a centred frame. */
@SuppressLint("AppCompatCustomView")
public class ImageCropView extends android.widget.ImageView {
    /** Aspect width and height of the crop frame. */
    private int aspectWidth = 1;
    private int aspectHeight = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Fixes the crop frame to aspectWidth:aspectHeight. */
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        requestLayout();
    }

    /** Returns the centred aspectWidth:aspectHeight region of the shown bitmap. */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        double w = bw;
        double h = bh;
        if ((double) bw * aspectHeight > (double) bh * aspectWidth) {
            w = (double) bh * aspectWidth / aspectHeight;
        } else {
            h = (double) bw * aspectHeight / aspectWidth;
        }
        int cw = (int) Math.min(bw, Math.max(1, Math.round(w)));
        int ch = (int) Math.min(bh, Math.max(1, Math.round(h)));
        // This always crops the centre at the bitmap's own scale; for example, 90x160 at 1:1 gives
        // 90x90 from (0,35). The library crops whatever the user has panned and zoomed into its
        // frame.
        return Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
    }
}
