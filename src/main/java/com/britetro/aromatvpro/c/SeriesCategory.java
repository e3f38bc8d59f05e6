package com.britetro.aromatvpro.c;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A series category: the fields of Category, cached in a table of its own.
 */
@Entity
public class SeriesCategory extends Category {

    public SeriesCategory() {
    }

    /**
     * Ignored by Room; builds an unlocked row with extra 0.
     */
    @Ignore
    public SeriesCategory(String id, String name, int parentId) {
        super(id, name, parentId, false, 0);
    }
}
