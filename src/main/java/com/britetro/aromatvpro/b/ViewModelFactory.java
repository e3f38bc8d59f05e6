/*
 * Hands ViewModelProvider view models built by reflection around the shared database's DAO.
 */
package com.britetro.aromatvpro.b;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.britetro.aromatvpro.database.AppDatabase;
import com.britetro.aromatvpro.database.CatalogueDao;

import javax.inject.Inject;

/**
 * Creates the view models, each through its public constructor that takes the catalogue DAO.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final AppDatabase database;

    @Inject
    public ViewModelFactory(AppDatabase database) {
        this.database = database;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // Needs a public constructor taking exactly one CatalogueDao; any other class raises
            // NoSuchMethodException, rethrown as IllegalArgumentException.
            return modelClass.getConstructor(CatalogueDao.class).newInstance(database.catalogueDao());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
