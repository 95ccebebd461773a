package app.video.status.maker.api;

import app.video.status.maker.model.VideoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's API server, as Retrofit calls it.
 */
public interface ApiService {

    // The spectrum videos of one category
    @GET
    Call<List<VideoModel>> getVideoList(@Url String url, @Query("category") String category);
}
