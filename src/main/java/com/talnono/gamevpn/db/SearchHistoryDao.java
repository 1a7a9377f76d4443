/*
 * Room access to the SearchHistory table of past search texts: add one entry, replacing on key
 * conflict, read all rows without ordering, delete given entries, or clear the table.
 */
package com.talnono.gamevpn.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(SearchHistory users);

    @Query("SELECT * FROM SearchHistory")
    @Nullable
    List<SearchHistory> getAll();

    @Delete
    void delete(@NotNull SearchHistory... users);

    @Query("DELETE FROM SearchHistory")
    void deleteAll();
}
