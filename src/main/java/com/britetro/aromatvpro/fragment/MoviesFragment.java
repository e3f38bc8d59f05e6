/*
 * List fragment showing the cached movie names, taken from MovieViewModel through the provider
 * NamesFragment builds.
 */
package com.britetro.aromatvpro.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.aromatvpro.database.d.MovieViewModel;

import java.util.List;

/**
 * The cached movies.
 */
public class MoviesFragment extends NamesFragment {

    @Override
    protected LiveData<List<String>> names(ViewModelProvider viewModels) {
        // The provider is scoped to this fragment, so each fragment instance gets its own
        // MovieViewModel.
        return viewModels.get(MovieViewModel.class).getMovieNames();
    }
}
