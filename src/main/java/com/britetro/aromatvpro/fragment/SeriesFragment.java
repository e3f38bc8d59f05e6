/*
 * List fragment showing the cached series names, taken from SeriesViewModel through the provider
 * NamesFragment builds.
 */
package com.britetro.aromatvpro.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.aromatvpro.database.f.SeriesViewModel;

import java.util.List;

/**
 * The cached series.
 */
public class SeriesFragment extends NamesFragment {

    @Override
    protected LiveData<List<String>> names(ViewModelProvider viewModels) {
        // The provider is scoped to this fragment, so each fragment instance gets its own
        // SeriesViewModel.
        return viewModels.get(SeriesViewModel.class).getSeriesNames();
    }
}
