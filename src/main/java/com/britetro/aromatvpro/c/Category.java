/*
 * Room entity for a category row keyed by categoryId; Room uses the no-argument constructor
 * because the full one is marked @Ignore. LiveCategory and SeriesCategory inherit these columns
 * into tables of their own.
 */
package com.britetro.aromatvpro.c;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An on-demand category, as the portal lists it and as it is cached.
 */
@Entity
public class Category {
    /**
     * Primary key: saving a list whose id is already stored replaces that row under the DAO's
     * REPLACE rule.
     */
    @PrimaryKey
    @NonNull
    public String categoryId = "";
    public String categoryName;
    public int parentId;
    public boolean locked;
    public int extra;

    public Category() {
    }

    @Ignore
    public Category(@NonNull String id, String title, int parentId, boolean locked, int extra) {
        this.categoryId = id;
        this.categoryName = title;
        this.parentId = parentId;
        this.locked = locked;
        this.extra = extra;
    }

    public String getId() {
        return categoryId;
    }

    public void setTitle(String title) {
        this.categoryName = title;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
