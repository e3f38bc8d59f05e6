/*
 * View model for the Category table: writes the on-demand categories in the background and hands
 * their names back live.
 */
package com.britetro.aromatvpro.database.c;

import androidx.lifecycle.LiveData;

import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the on-demand categories, which the favorites have been merged into.
 */
public class FavoriteViewModel extends CatalogueViewModel {

    public FavoriteViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveCategories(List<Category> items) {
        write(() -> dao.saveCategories(items));
    }

    /**
     * Each call returns a new Room LiveData in rowid order; once observed, it updates after every
     * later save.
     */
    public LiveData<List<String>> getCategoryNames() {
        return dao.getCategoryNames();
    }
}
