/*
 * Builds and checks the SQLite schema behind AppDataBase and hands out its DAO objects.
 * createOpenHelper wraps a RoomOpenHelper delegate. On a fresh file the delegate creates the five
 * entity tables plus room_master_table, and on a destructive migration it drops them. On every
 * open it compares each table's live columns with the expected ones before the database is used.
 * onOpen stores the opened handle and starts the invalidation tracker, whose five table names let
 * observable queries re-run after writes. The five DAO accessors share this instance and build
 * their implementation once, lazily, under a lock on the database object.
 */
package com.talnono.gamevpn.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field starts null and is filled at most once by its accessor; volatile lets the
  // unlocked first read see a fully built object written by another thread.
  private volatile GameAccListDao _gameAccListDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile DownGameInfoDao _downGameInfoDao;

  private volatile SupportGamesDao _supportGamesDao;

  private volatile TransDataDao _transDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 42 is the schema version handed to RoomOpenHelper; the delegate's callbacks run inside the
    // open helper's create, upgrade and open steps.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op when the table is already there; the column
        // types and NOT NULL flags here must match what onValidateSchema expects, or every later
        // open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServerData` (`game_id` INTEGER NOT NULL, `game_name` TEXT, `game_package` TEXT, `game_icon` TEXT, `game_url` TEXT, `is_appointment` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `servers` TEXT, `lastAcTime` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `game_version` TEXT, `home_type` INTEGER NOT NULL, `game_status` INTEGER NOT NULL, `domain_confuse` INTEGER NOT NULL, `up_stream` INTEGER NOT NULL, `down_stream` INTEGER NOT NULL, `cn2_down_stream` INTEGER NOT NULL, `udp_size` INTEGER NOT NULL, `node_priority` INTEGER NOT NULL, `is_need_google_servers` INTEGER NOT NULL, `is_speed_gp` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `is_speed` INTEGER NOT NULL, `game_cover_url` TEXT NOT NULL, `activityList` TEXT, `toolData` TEXT, PRIMARY KEY(`game_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`gameText` TEXT NOT NULL, PRIMARY KEY(`gameText`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllSupportGames` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownLoadGameInfo` (`id` INTEGER NOT NULL, `gameName` TEXT, `gameIcon` TEXT, `downProgress` INTEGER NOT NULL, `downLoadState` INTEGER NOT NULL, `url` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `currentSize` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `download_mode` INTEGER NOT NULL, `h_key` TEXT NOT NULL, `h_value` TEXT NOT NULL, `suffix` TEXT NOT NULL, `versionName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransData` (`game_id` TEXT NOT NULL, `patch_file_url` TEXT NOT NULL, `origin_file_url` TEXT NOT NULL, `state` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `game_path` TEXT NOT NULL, `game_path_uri` TEXT NOT NULL, `packageName` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`game_id`))");
        // room_master_table keeps one row, id 42, whose identity_hash equals the first hash passed
        // at the end of this constructor call; INSERT OR REPLACE overwrites that row instead of
        // adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5682c9682ec89daab77413dd9e3898e2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped here; room_master_table is left in place, and
        // the INSERT OR REPLACE in createAllTables rewrites its single row.
        _db.execSQL("DROP TABLE IF EXISTS `ServerData`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `AllSupportGames`");
        _db.execSQL("DROP TABLE IF EXISTS `DownLoadGameInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TransData`");
        // mCallbacks comes from the RoomDatabase base class and may be null when no callbacks were
        // registered; callbacks are told only after all five drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper runs this after createAllTables on a brand-new file, so registered
        // callbacks already see the tables in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class for its query and transaction helpers, then
        // prepares the invalidation tracker on the same connection before any user callback can
        // write through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before migration steps run; DBUtil clears full-text-search sync triggers, and
        // onPostMigrate below does nothing afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds an expected TableInfo per entity and compares it with TableInfo.read of the live
      // table, in the order ServerData, SearchHistory, AllSupportGames, DownLoadGameInfo,
      // TransData. The first mismatch returns false with an Expected/Found message naming the
      // table and its entity class. The later tables are then not checked at all.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsServerData = new HashMap<String, TableInfo.Column>(26);
        // Column arguments are name, SQL type, notNull, primary-key position and default value;
        // game_id is NOT NULL at key position 1, its only key column, while other columns pass 0
        // for not part of the key. Example: game_name passes notNull false because its CREATE
        // column has no NOT NULL.
        _columnsServerData.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_package", new TableInfo.Column("game_package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_icon", new TableInfo.Column("game_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_url", new TableInfo.Column("game_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("is_appointment", new TableInfo.Column("is_appointment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("servers", new TableInfo.Column("servers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("lastAcTime", new TableInfo.Column("lastAcTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_version", new TableInfo.Column("game_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("home_type", new TableInfo.Column("home_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("game_status", new TableInfo.Column("game_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("domain_confuse", new TableInfo.Column("domain_confuse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("up_stream", new TableInfo.Column("up_stream", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("down_stream", new TableInfo.Column("down_stream", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("cn2_down_stream", new TableInfo.Column("cn2_down_stream", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("udp_size", new TableInfo.Column("udp_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("node_priority", new TableInfo.Column("node_priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("is_need_google_servers", new TableInfo.Column("is_need_google_servers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("is_speed_gp", new TableInfo.Column("is_speed_gp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("is_speed", new TableInfo.Column("is_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // game_cover_url is the one TEXT column of ServerData with notNull true; a file whose
        // ServerData has this column nullable differs here and fails validation.
        _columnsServerData.put("game_cover_url", new TableInfo.Column("game_cover_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("activityList", new TableInfo.Column("activityList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerData.put("toolData", new TableInfo.Column("toolData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must carry no foreign keys and no indices for the
        // comparison to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerData = new TableInfo("ServerData", _columnsServerData, _foreignKeysServerData, _indicesServerData);
        // TableInfo.read inspects the table through the open connection; a missing table yields no
        // columns, which can never equal the expected map of 26 columns.
        final TableInfo _existingServerData = TableInfo.read(_db, "ServerData");
        if (!_infoServerData.equals(_existingServerData)) {
          return new RoomOpenHelper.ValidationResult(false, "ServerData(com.talnono.gamevpn.mode.ServerData).\n"
                  + " Expected:\n" + _infoServerData + "\n"
                  + " Found:\n" + _existingServerData);
        }
        // SearchHistory's only column, gameText, is both NOT NULL and the primary key, so each
        // distinct text can be stored once.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchHistory.put("gameText", new TableInfo.Column("gameText", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.talnono.gamevpn.db.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsAllSupportGames = new HashMap<String, TableInfo.Column>(2);
        _columnsAllSupportGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllSupportGames.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllSupportGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllSupportGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllSupportGames = new TableInfo("AllSupportGames", _columnsAllSupportGames, _foreignKeysAllSupportGames, _indicesAllSupportGames);
        final TableInfo _existingAllSupportGames = TableInfo.read(_db, "AllSupportGames");
        if (!_infoAllSupportGames.equals(_existingAllSupportGames)) {
          return new RoomOpenHelper.ValidationResult(false, "AllSupportGames(com.talnono.gamevpn.db.AllSupportGames).\n"
                  + " Expected:\n" + _infoAllSupportGames + "\n"
                  + " Found:\n" + _existingAllSupportGames);
        }
        // The map capacity 15 matches the 15 columns; id is the integer primary key that
        // DownGameInfoDao's id lookups, update and delete match on.
        final HashMap<String, TableInfo.Column> _columnsDownLoadGameInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsDownLoadGameInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("gameIcon", new TableInfo.Column("gameIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("downProgress", new TableInfo.Column("downProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("downLoadState", new TableInfo.Column("downLoadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("currentSize", new TableInfo.Column("currentSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("download_mode", new TableInfo.Column("download_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("h_key", new TableInfo.Column("h_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("h_value", new TableInfo.Column("h_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("suffix", new TableInfo.Column("suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadGameInfo.put("versionName", new TableInfo.Column("versionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownLoadGameInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownLoadGameInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownLoadGameInfo = new TableInfo("DownLoadGameInfo", _columnsDownLoadGameInfo, _foreignKeysDownLoadGameInfo, _indicesDownLoadGameInfo);
        final TableInfo _existingDownLoadGameInfo = TableInfo.read(_db, "DownLoadGameInfo");
        if (!_infoDownLoadGameInfo.equals(_existingDownLoadGameInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DownLoadGameInfo(com.talnono.gamevpn.db.DownLoadGameInfo).\n"
                  + " Expected:\n" + _infoDownLoadGameInfo + "\n"
                  + " Found:\n" + _existingDownLoadGameInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTransData = new HashMap<String, TableInfo.Column>(9);
        // TransData keys its rows by game_id stored as TEXT, unlike the INTEGER game_id of
        // ServerData, and every one of its nine columns is NOT NULL.
        _columnsTransData.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("patch_file_url", new TableInfo.Column("patch_file_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("origin_file_url", new TableInfo.Column("origin_file_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("game_path", new TableInfo.Column("game_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("game_path_uri", new TableInfo.Column("game_path_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransData.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransData = new TableInfo("TransData", _columnsTransData, _foreignKeysTransData, _indicesTransData);
        final TableInfo _existingTransData = TableInfo.read(_db, "TransData");
        if (!_infoTransData.equals(_existingTransData)) {
          return new RoomOpenHelper.ValidationResult(false, "TransData(com.talnono.gamevpn.mode.TransData).\n"
                  + " Expected:\n" + _infoTransData + "\n"
                  + " Found:\n" + _existingTransData);
        }
        // Reached only when all five tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5682c9682ec89daab77413dd9e3898e2", "246d2baec3dccf995c79ed9276edbbe7");
    // Carries the Room configuration's context and file name into the low-level helper config and
    // wires in the callback above; configuration.sqliteOpenHelperFactory decides which concrete
    // helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or database views are declared, so both maps are empty and the
    // tracker watches just the five named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ServerData","SearchHistory","AllSupportGames","DownLoadGameInfo","TransData");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, the checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so if any of them throws, none is committed and
      // endTransaction rolls them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ServerData`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `AllSupportGames`");
      _db.execSQL("DELETE FROM `DownLoadGameInfo`");
      _db.execSQL("DELETE FROM `TransData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete: the write-ahead log is checkpointed and the cursor
      // closed. VACUUM then rebuilds the file to release freed pages. SQLite rejects VACUUM inside
      // a transaction, so it is skipped while an outer transaction is still open on this
      // connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so the base
    // class can check that every needed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownGameInfoDao.class, DownGameInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameAccListDao.class, GameAccListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SupportGamesDao.class, SupportGamesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransDataDao.class, TransDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations are declared, so any upgrade path has to come
    // from the migrations in the DatabaseConfiguration.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public GameAccListDao gameAccListDao() {
    // Unlocked fast path once the DAO exists; the second null check under synchronized(this) stops
    // two threads that both saw null from building two instances.
    if (_gameAccListDao != null) {
      return _gameAccListDao;
    } else {
      synchronized(this) {
        if(_gameAccListDao == null) {
          _gameAccListDao = new GameAccListDao_Impl(this);
        }
        return _gameAccListDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public DownGameInfoDao downGameInfoDao() {
    if (_downGameInfoDao != null) {
      return _downGameInfoDao;
    } else {
      synchronized(this) {
        if(_downGameInfoDao == null) {
          _downGameInfoDao = new DownGameInfoDao_Impl(this);
        }
        return _downGameInfoDao;
      }
    }
  }

  @Override
  public SupportGamesDao supportGamesDao() {
    if (_supportGamesDao != null) {
      return _supportGamesDao;
    } else {
      synchronized(this) {
        if(_supportGamesDao == null) {
          _supportGamesDao = new SupportGamesDao_Impl(this);
        }
        return _supportGamesDao;
      }
    }
  }

  @Override
  public TransDataDao transGameDao() {
    if (_transDataDao != null) {
      return _transDataDao;
    } else {
      synchronized(this) {
        if(_transDataDao == null) {
          // Same once-only creation as the other accessors, kept in _transDataDao for the life of
          // this database instance.
          _transDataDao = new TransDataDao_Impl(this);
        }
        return _transDataDao;
      }
    }
  }
}
