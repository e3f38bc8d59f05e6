/*
 * View model that writes the movies in the background and reads their names back live.
 */
package com.britetro.aromatvpro.database.d;

import androidx.lifecycle.LiveData;

import com.britetro.aromatvpro.c.Movie;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the movies.
 */
public class MovieViewModel extends CatalogueViewModel {

    public MovieViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveMovies(List<Movie> items) {
        write(() -> dao.saveMovies(items));
    }

    /**
     * A new LiveData on each call, emitting the current names once observed and again after each
     * write to Movie.
     */
    public LiveData<List<String>> getMovieNames() {
        return dao.getMovieNames();
    }
}
