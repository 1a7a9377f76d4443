/*
 * Room access to TransData rows keyed by a string game_id: read all or one, observe one as a Flow,
 * insert or update with replacement on key conflict, and delete given rows or the whole table.
 */
package com.talnono.gamevpn.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talnono.gamevpn.mode.TransData;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface TransDataDao {

    @Query("SELECT * FROM TransData")
    @NotNull
    List<TransData> getAll();

    @Query("SELECT * FROM TransData WHERE game_id = :game_id")
    @NotNull
    TransData getTransDataById(@NotNull String game_id);


    /**
     * Room emits again whenever the TransData table changes, even if this game's row did not.
     */
    @Query("SELECT * FROM TransData WHERE game_id = :game_id")
    @NotNull
    Flow<TransData> getTransDataByIdFlow(@NotNull String game_id);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TransData users);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(TransData users);

    @Delete
    void delete(@NotNull TransData... users);

    @Query("DELETE FROM TransData")
    void deleteAll();
}
