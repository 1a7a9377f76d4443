/*
 * Stores, lists, looks up and updates download records in the DownLoadGameInfo table, keyed by id.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DownGameInfoDao{
    /**
     * REPLACE makes inserting an existing id overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gameInfo: DownLoadGameInfo)

    @Delete
    fun delete(vararg gameInfos: DownLoadGameInfo)

    @Query("SELECT * FROM DownLoadGameInfo")
    fun getAll():MutableList<DownLoadGameInfo>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM DownLoadGameInfo WHERE id = :id")
    fun getGameById(id:String):DownLoadGameInfo?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(gameInfo: DownLoadGameInfo):Int
}
