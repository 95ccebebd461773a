// Stand-in for the video player library: the "prepared" callback.
package com.devbrackets.android.exomedia.listener;

/** Called when the video is ready to play. */
public interface OnPreparedListener {
    /** The video is ready to play. */
    void onPrepared();
}
