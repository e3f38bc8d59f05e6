/*
 * View model that writes the series categories into their own table in the background.
 */
package com.britetro.aromatvpro.database.g;

import com.britetro.aromatvpro.c.SeriesCategory;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the series categories.
 */
public class SeriesCategoryViewModel extends CatalogueViewModel {

    public SeriesCategoryViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveSeriesCategories(List<SeriesCategory> items) {
        // Queued on an io thread; the call returns before the rows exist.
        write(() -> dao.saveSeriesCategories(items));
    }
}
