/*
 * Provides one process-wide Room database over the HomeGameData, SearchHistory and
 * DownLoadGameInfo tables, and hands out its DAOs. getInstance builds it lazily through
 * buildDatabase and then reuses it. buildDatabase registers migrations from version 10 through 14,
 * so older installs keep their rows.
 */
package com.talnono.gamevpn.game.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The version must equal the end of the last registered migration; an existing file below version
 * 10 has no path, and with no destructive fallback set, Room refuses to open it.
 */
@Database(entities = [HomeGameData::class,SearchHistory::class,DownLoadGameInfo::class], version = 14, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun gameChooseDao(): GameChooseDao
    abstract fun gameDataDao(): GameDataDao

    abstract fun searchHistoryDao():SearchHistoryDao

    abstract fun downGameInfoDao():DownGameInfoDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        private const val DB_NAME = "yebaodb.db"

        /**
         * Double-checked locking: the unlocked read returns quickly once the database is built,
         * and the second check inside synchronized stops two racing threads from building two
         * databases.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN game_url TEXT")
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN turbo_mode TEXT")
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN products TEXT")
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN domain_confuse INTEGER")
            }
        }

        /**
         * Each migration only adds columns without defaults, so existing rows read NULL in them.
         */
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN udp_size INTEGER")
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN up_stream INTEGER")
                database.execSQL("AlTER TABLE HomeGameData ADD COLUMN down_stream INTEGER")
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE 'SearchHistory' ( 'gameText' TEXT,PRIMARY KEY ('id')) ")
            }
        }
        /**
         * applicationContext stops the singleton from holding an Activity; allowMainThreadQueries
         * lets the non-suspend DAO reads run on the main thread.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, DB_NAME).allowMainThreadQueries()
                .addMigrations(
                    MIGRATION_10_11,
                    MIGRATION_11_12,
                    MIGRATION_12_13,
                    MIGRATION_13_14
                )
                .build()
        }
    }
}
