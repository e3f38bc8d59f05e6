/*
 * List fragment showing the cached on-demand category names from the Category table, through
 * FavoriteViewModel.
 */
package com.britetro.aromatvpro.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.aromatvpro.database.c.FavoriteViewModel;

import java.util.List;

/**
 * The cached on-demand categories, "Favorite" first.
 */
public class OnDemandFragment extends NamesFragment {

    @Override
    protected LiveData<List<String>> names(ViewModelProvider viewModels) {
        // Rows come in rowid order, so the entry saved first is listed first.
        return viewModels.get(FavoriteViewModel.class).getCategoryNames();
    }
}
