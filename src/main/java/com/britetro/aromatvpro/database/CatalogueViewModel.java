package com.britetro.aromatvpro.database;

import androidx.lifecycle.ViewModel;

import io.reactivex.schedulers.Schedulers;

/**
 * Base of the view models that cache the catalogue: Room refuses writes on the main thread.
 */
public abstract class CatalogueViewModel extends ViewModel {

    protected final CatalogueDao dao;

    protected CatalogueViewModel(CatalogueDao dao) {
        this.dao = dao;
    }

    protected void write(Runnable save) {
        // Saves run on the io pool with no ordering, so two may finish in either order.
        Schedulers.io().scheduleDirect(save);
    }
}
