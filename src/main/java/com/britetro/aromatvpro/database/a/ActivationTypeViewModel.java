package com.britetro.aromatvpro.database.a;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.britetro.aromatvpro.c.FavoriteItem;
import com.britetro.aromatvpro.database.CatalogueDao;

import java.util.List;

/**
 * The saved favorites of one type. getFavorites always returns the same LiveData, which follows
 * the type last picked with filterByType.
 */
public class ActivationTypeViewModel extends ViewModel {

    private final MutableLiveData<Integer> type = new MutableLiveData<>();
    private final LiveData<List<FavoriteItem>> favorites;

    public ActivationTypeViewModel(CatalogueDao dao) {
        // switchMap runs no query until a type is set and the LiveData is observed; each new type
        // drops the previous query.
        favorites = Transformations.switchMap(type, dao::getFavorites);
    }

    /**
     * setValue must be called on the main thread.
     */
    public void filterByType(int type) {
        this.type.setValue(type);
    }

    public LiveData<List<FavoriteItem>> getFavorites() {
        return favorites;
    }
}
