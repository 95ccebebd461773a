// Stand-in for the image crop library: a plain ImageView that crops the shown bitmap.
package com.naver.android.helloyako.imagecrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** A plain ImageView that crops the shown bitmap to a centred frame. */
@SuppressLint("AppCompatCustomView")
public class ImageCropView extends android.widget.ImageView {
    /** Aspect width of the crop frame. */
    public int x = 1;
    /** Aspect height of the crop frame. */
    public int y = 1;
    /** Target ratio y/x. */
    public float z;
    /** Whether the frame is fixed. */
    public boolean q;
    /** Display matrix. */
    public Matrix d_4;
    private float scale = 1f;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Returns a copy of the display matrix post-scaled by the current scale. */
    public Matrix getImageViewMatrix() {
        Matrix m = d_4 == null ? new Matrix() : new Matrix(d_4);
        m.postScale(scale, scale);
        return m;
    }

    /** Sets the current scale (zoom, 1 = fit). */
    public void n(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** Returns the centred x:y region of the shown bitmap, shrunk by the current scale. */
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
        if ((double) bw * y > (double) bh * x) {
            w = (double) bh * x / y;
        } else {
            h = (double) bw * y / x;
        }
        int cw = (int) Math.min(bw, Math.max(1, Math.round(w / scale)));
        int ch = (int) Math.min(bh, Math.max(1, Math.round(h / scale)));
        return Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
    }
}
