/*
 * Room database of seven entity tables at schema version 1, with no exported schema and no
 * migrations, opened through build.
 */
package com.britetro.aromatvpro.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.c.FavoriteItem;
import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.c.Movie;
import com.britetro.aromatvpro.c.Series;
import com.britetro.aromatvpro.c.SeriesCategory;

/**
 * The local catalogue cache: a table for each model class.
 */
@Database(entities = {Category.class, FavoriteItem.class, LiveCategory.class, LiveStream.class, Movie.class,
        Series.class, SeriesCategory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract CatalogueDao catalogueDao();

    public static AppDatabase build(Context context) {
        // Each call creates a new instance over the same catalogue.db file; the app keeps one
        // through its singleton provider, while the tests build their own over the same file.
        return Room.databaseBuilder(context, AppDatabase.class, "catalogue.db").build();
    }
}
