package com.britetro.aromatvpro.c;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A series, as the portal lists it and as it is cached.
 */
@Entity
public class Series {
    /**
     * Saves replace any cached row with the same seriesId.
     */
    @PrimaryKey
    @NonNull
    public Integer seriesId = 0;
    public String name;
    public String categoryId;
}
