// Stand-in for the video player library: a plain Android VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/** A plain Android VideoView with the player library's method names. */
public class VideoView extends android.widget.VideoView {
    /** Whether the video repeats. */
    private boolean repeat;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the repeat mode (1 = repeat). */
    public void setRepeatMode(int mode) {
        // Only 1 loops here; the library also repeats mode 2, which plays once in this stub.
        repeat = mode == 1;
    }

    /** Calls the listener when the video is ready, after applying the repeat mode. */
    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            mp.setLooping(repeat);
            listener.onPrepared();
        });
    }
}
