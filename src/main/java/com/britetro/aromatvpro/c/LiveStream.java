package com.britetro.aromatvpro.c;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A live stream, as the portal lists it and as it is cached.
 */
@Entity
public class LiveStream {
    /**
     * Saves use REPLACE, so a later stream with the same streamId overwrites the cached row; Movie
     * inherits this key in its own table.
     */
    @PrimaryKey
    @NonNull
    public Integer streamId = 0;
    public String name;
    public String icon;
    public int extra;
    public String categoryId;

    public Integer getStreamId() {
        return streamId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
