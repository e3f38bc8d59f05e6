/*
 * View model that writes the live categories; saveCategories fills the LiveCategory table, not the
 * Category table that FavoriteViewModel fills.
 */
package com.britetro.aromatvpro.database.e;

import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the live categories.
 */
public class CategoryViewModel extends CatalogueViewModel {

    public CategoryViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveCategories(List<LiveCategory> items) {
        // Queued on an io thread; the call returns before the rows exist.
        write(() -> dao.saveLiveCategories(items));
    }
}
