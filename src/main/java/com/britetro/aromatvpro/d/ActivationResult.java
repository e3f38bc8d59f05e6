/*
 * Holds one download of the catalogue as six lists, each typed as the entity its CatalogueDao save
 * method takes, so every list can be passed on unchanged. The lists are kept exactly as passed,
 * not copied, so a change made through a getter reaches every holder of this object.
 */
package com.britetro.aromatvpro.d;

import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.c.Movie;
import com.britetro.aromatvpro.c.Series;
import com.britetro.aromatvpro.c.SeriesCategory;

import java.util.List;

/**
 * The six catalogue lists, in the order SplashScreen downloads them.
 */
public class ActivationResult {

    private final List<LiveStream> liveStreams;
    private final List<LiveCategory> liveCategories;
    private final List<Movie> movies;
    /**
     * On-demand categories use the base Category class, so they fill the Category table, the one
     * OnDemandFragment lists.
     */
    private final List<Category> vodCategories;
    private final List<Series> series;
    private final List<SeriesCategory> seriesCategories;

    /**
     * Streams then categories for live, on-demand and series in turn; every argument has a
     * distinct element type, so a misplaced list does not compile.
     */
    public ActivationResult(List<LiveStream> liveStreams, List<LiveCategory> liveCategories, List<Movie> movies,
                            List<Category> vodCategories, List<Series> series, List<SeriesCategory> seriesCategories) {
        this.liveStreams = liveStreams;
        this.liveCategories = liveCategories;
        this.movies = movies;
        this.vodCategories = vodCategories;
        this.series = series;
        this.seriesCategories = seriesCategories;
    }

    public List<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public List<LiveCategory> getLiveCategories() {
        return liveCategories;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public List<Category> getVodCategories() {
        return vodCategories;
    }

    public List<Series> getSeries() {
        return series;
    }

    public List<SeriesCategory> getSeriesCategories() {
        return seriesCategories;
    }
}
