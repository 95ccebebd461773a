/*
 * One-constant enum; AppController.videoType holds a value of it.
 */
package app.video.status.maker.type;

public enum VideoType {
    SPECTRUM
}
