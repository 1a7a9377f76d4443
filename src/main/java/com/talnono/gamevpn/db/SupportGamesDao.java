/*
 * Room access to the AllSupportGames table: single or batch inserts that overwrite rows with the
 * same key, an unordered read of every row, deletion of given rows and a full clear of the table.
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
public interface SupportGamesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AllSupportGames users);

    @Query("SELECT * FROM AllSupportGames")
    @Nullable
    List<AllSupportGames> getAll();

    @Delete
    void delete(@NotNull AllSupportGames... list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<AllSupportGames> list);

    @Query("DELETE FROM AllSupportGames")
    void deleteAll();
}
