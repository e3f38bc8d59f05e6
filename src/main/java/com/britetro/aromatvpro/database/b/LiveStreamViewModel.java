/*
 * View model that writes a downloaded live-stream list into the cache.
 */
package com.britetro.aromatvpro.database.b;

import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.database.CatalogueDao;
import com.britetro.aromatvpro.database.CatalogueViewModel;

import java.util.List;

/**
 * Caches the live streams.
 */
public class LiveStreamViewModel extends CatalogueViewModel {

    public LiveStreamViewModel(CatalogueDao dao) {
        super(dao);
    }

    public void saveLiveStreams(List<LiveStream> items) {
        // Queued on an RxJava io thread; the call returns before the rows are written and gives no
        // completion signal.
        write(() -> dao.saveLiveStreams(items));
    }
}
