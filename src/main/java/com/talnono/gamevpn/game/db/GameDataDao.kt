/*
 * Offers a suspending lookup of one HomeGameData row by id, returning null when it is absent.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface GameDataDao {

    @Query("SELECT * FROM HomeGameData WHERE id = :id")
    suspend fun getGameById(id: String): HomeGameData?


}
