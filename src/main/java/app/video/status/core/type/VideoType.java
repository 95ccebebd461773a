/*
 * One-constant enum; AppController.currentVideoType holds a value of it.
 */
package app.video.status.core.type;

public enum VideoType {
    MUSICBIT
}
