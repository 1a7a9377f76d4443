/*
 * Declares the Room database over five entity tables and gives out one shared instance per process
 * through getInstance.
 */
package com.talnono.gamevpn.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.TransData

/**
 * The Compose program's database: accelerated games, search history, supported games, downloads
 * and translation packages.
 */
@Database(
    entities = [ServerData::class, SearchHistory::class, AllSupportGames::class, DownLoadGameInfo::class, TransData::class],
    version = 42,
    exportSchema = false
)
abstract class AppDataBase : RoomDatabase() {

    abstract fun gameAccListDao(): GameAccListDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun downGameInfoDao(): DownGameInfoDao

    abstract fun supportGamesDao(): SupportGamesDao

    abstract fun transGameDao(): TransDataDao

    companion object {
        @Volatile
        private var INSTANCE: AppDataBase? = null
        private const val DB_NAME = "gamevpn.db"

        fun getInstance(context: Context): AppDataBase {
            // The unlocked read serves the common case. The second check inside synchronized stops
            // two racing threads from each building a database, and @Volatile makes the built
            // instance visible to other threads.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps an activity from being retained.
                // allowMainThreadQueries stops Room from rejecting DAO calls on the main thread.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
