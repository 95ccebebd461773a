/*
 * Plain holder that Gson fills by field name from each list item.
 */
package app.video.status.maker.model;

/**
 * A spectrum video of the list: its preview video and the theme laid over the photo.
 */
public class VideoModel {
    public String name;
    public String videoUrl;
    public String webmUrl;
}
