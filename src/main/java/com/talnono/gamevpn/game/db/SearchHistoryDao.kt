/*
 * Room access to search history; inserting an existing text replaces its row, so the table keeps
 * one entry per search text.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM SearchHistory")

    fun getAll(): List<SearchHistory>

    //定义方法，插入到数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(history: SearchHistory)

    //删除所有搜索历史
    @Query("DELETE FROM SearchHistory")
    fun deleteAll()

}
