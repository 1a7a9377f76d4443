/*
 * Declares the Room queries for the DownLoadGameInfo table. They read every row as a list or as a
 * Flow that emits again when the table changes, or read one row by id. The rest write rows, or
 * delete chosen rows or all of them.
 */
package com.talnono.gamevpn.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DownGameInfoDao {

    @Query("SELECT * FROM DownLoadGameInfo")
    @Nullable
    List<DownLoadGameInfo> getAll();

    @Query("SELECT * FROM DownLoadGameInfo")
    @Nullable
    Flow<List<DownLoadGameInfo>> getAllFlow();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM DownLoadGameInfo WHERE id = :id")
    @Nullable
    DownLoadGameInfo getGameById(int id);

    @Query("SELECT * FROM DownLoadGameInfo WHERE id = :id")
    @Nullable
    Flow<DownLoadGameInfo> getGameFlowById(@NotNull String id);

    /**
     * REPLACE means inserting a row with an existing id overwrites that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownLoadGameInfo downLoadGameInfo);

    /**
     * Returns how many rows matched by primary key were changed; 0 means no row had that id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(@NotNull DownLoadGameInfo downLoadGameInfo);

    @Delete
    void delete(@NotNull DownLoadGameInfo... downLoadGameInfos);

    @Query("DELETE FROM DownLoadGameInfo")
    void deleteAll();
}
