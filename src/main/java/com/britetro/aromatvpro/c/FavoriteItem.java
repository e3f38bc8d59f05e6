package com.britetro.aromatvpro.c;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A saved favorite: type 1 is a live stream and type 2 a category, matched by id.
 */
@Entity(primaryKeys = {"id", "type"})
public class FavoriteItem {
    // The key is the pair of id and type, so the same id can be saved once per type.
    @NonNull
    public String id = "";
    public int type;
    public String title;
    public String icon;
    public int extra;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getExtra() {
        return extra;
    }
}
