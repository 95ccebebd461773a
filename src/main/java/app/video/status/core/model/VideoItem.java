/*
 * Plain holder filled from one JSON item; both fields start null.
 */
package app.video.status.core.model;

/**
 * A Musical bit template of the list: its name and its zip.
 */
public class VideoItem {
    public String name;
    public String zipUrl;
}
