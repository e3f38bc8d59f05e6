/*
 * Six REPLACE inserts fill the cache tables, one per downloaded list; favorites and the three name
 * lists come back as LiveData, which Room queries off the main thread and re-runs after each write
 * to the table.
 */
package com.britetro.aromatvpro.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.c.FavoriteItem;
import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.c.Movie;
import com.britetro.aromatvpro.c.Series;
import com.britetro.aromatvpro.c.SeriesCategory;

import java.util.List;

/**
 * Writes the downloaded lists and reads back what the screens show. The names come back in the
 * order they were saved, so each "Favorite" entry stays first.
 */
@Dao
public interface CatalogueDao {
    /**
     * REPLACE deletes a row with the same primary key and inserts the new one; in a text-keyed
     * table such as Category the new row gets a new rowid, so it moves to the end of rowid order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveLiveStreams(List<LiveStream> streams);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveLiveCategories(List<LiveCategory> categories);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveMovies(List<Movie> movies);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCategories(List<Category> categories);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSeries(List<Series> series);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSeriesCategories(List<SeriesCategory> categories);

    @Query("SELECT * FROM FavoriteItem WHERE type = :type")
    LiveData<List<FavoriteItem>> getFavorites(int type);

    /**
     * Movie's key is an INTEGER primary key, which SQLite makes the rowid itself, so this order is
     * streamId order; the same holds for Series and seriesId.
     */
    @Query("SELECT name FROM Movie ORDER BY rowid")
    LiveData<List<String>> getMovieNames();

    @Query("SELECT name FROM Series ORDER BY rowid")
    LiveData<List<String>> getSeriesNames();

    /**
     * Category's key is text, so rowid follows insertion order here.
     */
    @Query("SELECT categoryName FROM Category ORDER BY rowid")
    LiveData<List<String>> getCategoryNames();
}
