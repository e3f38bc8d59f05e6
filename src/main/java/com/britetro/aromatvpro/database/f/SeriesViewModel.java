/*
 * View model that writes the series in the background and reads their names back live.
 */
package com.britetro.aromatvpro.database.f;

import androidx.lifecycle.LiveData;

import com.britetro.aromatvpro.c.Series;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the series.
 */
public class SeriesViewModel extends CatalogueViewModel {

    public SeriesViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveSeries(List<Series> items) {
        write(() -> dao.saveSeries(items));
    }

    public LiveData<List<String>> getSeriesNames() {
        // A new LiveData on each call, emitting the current names once observed and again after
        // each write to Series.
        return dao.getSeriesNames();
    }
}
