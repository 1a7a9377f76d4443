/*
 * Inserts, deletes, lists and updates HomeGameData rows; most calls suspend.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface GameChooseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(game: HomeGameData)

    @Delete
    suspend fun delete(vararg games: HomeGameData)

    /**
     * Returns the most recently accessed games first, by descending lastAcTime.
     */
    @Query("SELECT * FROM HomeGameData ORDER by lastAcTime desc")
    fun getAll(): MutableList<HomeGameData>

    /**
     * This lookup does not suspend; it runs on the caller's thread and returns null when the id is
     * absent.
     */
    @Query("SELECT * FROM HomeGameData WHERE id = :id")
    fun getGameByIdMain(id: String): HomeGameData?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(homeGameData: HomeGameData): Int

}
