/*
 * Retrofit interface for the portal: every method is a bare @GET whose @Url argument replaces the
 * base address, so the caller passes a complete address with its query string. activate returns a
 * Call for the caller to run, while the six list calls return RxJava Observables that emit the
 * parsed list once and complete.
 */
package com.britetro.aromatvpro.d;

import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.c.Movie;
import com.britetro.aromatvpro.c.Series;
import com.britetro.aromatvpro.c.SeriesCategory;
import com.britetro.aromatvpro.e.ActivationResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The portal's calls; each takes the whole address that UrlBuilder makes.
 */
public interface ApiService {
    /**
     * A plain Call, so the caller decides when and on which thread it runs.
     */
    @GET
    Call<ActivationResponse> activate(@Url String url);

    @GET
    Observable<List<LiveStream>> getLiveStreams(@Url String url);

    @GET
    Observable<List<LiveCategory>> getLiveCategories(@Url String url);

    @GET
    Observable<List<Movie>> getVodStreams(@Url String url);

    @GET
    Observable<List<Category>> getVodCategories(@Url String url);

    @GET
    Observable<List<Series>> getSeries(@Url String url);

    @GET
    Observable<List<SeriesCategory>> getSeriesCategories(@Url String url);
}
