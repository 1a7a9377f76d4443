/*
 * Stores and reads game entries in the SQLite table ServerData through Room, mapping the 26
 * columns of each row to and from one ServerData object. The constructor builds three statement
 * adapters: one inserts with INSERT OR REPLACE, one deletes by game_id and one updates by game_id.
 * The four write methods run their adapter inside a transaction. Reads come as blocking calls
 * (getAllList, getGameById) and as Flows (getAll, getAllFlow) that run the query again when the
 * ServerData table changes. List and object columns are stored as strings through three converter
 * instances that the writers and readers share, so rows are read back in the same string format
 * they were written in.
 */
package com.talnono.gamevpn.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnono.gamevpn.db.converters.GameVersionConverters;
import com.talnono.gamevpn.db.converters.ServerConverters;
import com.talnono.gamevpn.db.converters.ToolDataConverters;
import com.talnono.gamevpn.mode.GameVersion;
import com.talnono.gamevpn.mode.ServerData;
import com.talnono.gamevpn.mode.ToolDataV2;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the GameAccListDao contract against the one RoomDatabase passed to the constructor;
 * apart from the adapters and converters built at construction, the class keeps no state between
 * calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameAccListDao_Impl implements GameAccListDao {
  // Every query, transaction and adapter statement in this class runs against this handle, so
  // calls share its transaction and invalidation tracking.
  private final RoomDatabase __db;

  // Shared by insert and insertList, so both methods write through the same SQL and binding order.
  private final EntityInsertionAdapter<ServerData> __insertionAdapterOfServerData;

  // Turns the servers list into a column string and back; the same instance serves bind and every
  // read, so writes and reads agree on one format.
  private final ServerConverters __serverConverters = new ServerConverters();

  // Converts the game_version object to a column string and back for both the write and the read
  // paths.
  private final GameVersionConverters __gameVersionConverters = new GameVersionConverters();

  // Serves two columns, activityList and toolData, because both hold a List of ToolDataV2 and use
  // the same string form.
  private final ToolDataConverters __toolDataConverters = new ToolDataConverters();

  // Builds a DELETE that matches only on game_id, so no other field of the passed entity affects
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<ServerData> __deletionAdapterOfServerData;

  // Builds the UPDATE used by update(); it rewrites every column of the row whose game_id matches
  // the entity.
  private final EntityDeletionOrUpdateAdapter<ServerData> __updateAdapterOfServerData;

  // Field initializers create the converters before this body runs, so they already exist by the
  // time any adapter binds a row.
  public GameAccListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerData = new EntityInsertionAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets placeholder indexes 1 to 26 in bind below; adding, removing
        // or reordering a column means changing both together. On a uniqueness conflict SQLite
        // drops the existing row and inserts this one, so inserting an entity whose key already
        // exists overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `ServerData` (`game_id`,`game_name`,`game_package`,`game_icon`,`game_url`,`is_appointment`,`game_type`,`servers`,`lastAcTime`,`isDelete`,`game_version`,`home_type`,`game_status`,`domain_confuse`,`up_stream`,`down_stream`,`cn2_down_stream`,`udp_size`,`node_priority`,`is_need_google_servers`,`is_speed_gp`,`is_free`,`is_speed`,`game_cover_url`,`activityList`,`toolData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        // game_id is bound as a long here, but the readers fetch it with getInt.
        stmt.bindLong(1, value.getGame_id());
        // Android's bindString does not accept null, so each nullable string column is checked and
        // bound through bindNull when absent.
        if (value.getGame_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGame_name());
        }
        if (value.getGame_package() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGame_package());
        }
        if (value.getGame_icon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGame_icon());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGame_url());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp = value.is_appointment() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGame_type());
        final String _tmp_1;
        // The converter result can be null, and that binds SQL NULL; on read a NULL column passes
        // null back into stringToObject.
        _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // lastAcTime is the sort key of getAllList, getAll and getAllFlow, which all list the
        // largest value first.
        stmt.bindLong(9, value.getLastAcTime());
        // isDelete is stored as a plain int. getAll and getAllFlow keep only rows where it is 0,
        // so a nonzero value hides a row from those Flows while getAllList and getGameById still
        // return it.
        stmt.bindLong(10, value.isDelete());
        final String _tmp_2;
        // A null result from the version converter binds NULL at index 11, the same way the
        // servers column does.
        _tmp_2 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // Indexes 12 to 23 are int fields bound straight as longs; none of them can be null.
        stmt.bindLong(12, value.getHome_type());
        stmt.bindLong(13, value.getGame_status());
        stmt.bindLong(14, value.getDomain_confuse());
        stmt.bindLong(15, value.getUp_stream());
        stmt.bindLong(16, value.getDown_stream());
        stmt.bindLong(17, value.getCn2_down_stream());
        stmt.bindLong(18, value.getUdp_size());
        stmt.bindLong(19, value.getNode_priority());
        stmt.bindLong(20, value.is_need_google_servers());
        stmt.bindLong(21, value.is_speed_gp());
        stmt.bindLong(22, value.is_free());
        stmt.bindLong(23, value.is_speed());
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGame_cover_url());
        }
        final String _tmp_3;
        // activityList goes through the ToolDataV2 converter, the same one toolData uses below, so
        // both columns share one string layout.
        _tmp_3 = __toolDataConverters.objectToString(value.getActivityList());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final String _tmp_4;
        // Index 26 is the last placeholder; the VALUES clause has exactly 26, so binding one more
        // would go past the statement.
        _tmp_4 = __toolDataConverters.objectToString(value.getToolData());
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfServerData = new EntityDeletionOrUpdateAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // The key is the only input, so deleting with a partly filled entity works as long as its
        // game_id is right.
        return "DELETE FROM `ServerData` WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        // Index 1 is the lone placeholder, the game_id in the WHERE clause.
        stmt.bindLong(1, value.getGame_id());
      }
    };
    this.__updateAdapterOfServerData = new EntityDeletionOrUpdateAdapter<ServerData>(__db) {
      @Override
      public String createQuery() {
        // 27 placeholders: 26 for SET and one for the WHERE key. With OR REPLACE, if the new
        // values break a uniqueness constraint, SQLite removes the conflicting rows before
        // applying the update instead of aborting.
        return "UPDATE OR REPLACE `ServerData` SET `game_id` = ?,`game_name` = ?,`game_package` = ?,`game_icon` = ?,`game_url` = ?,`is_appointment` = ?,`game_type` = ?,`servers` = ?,`lastAcTime` = ?,`isDelete` = ?,`game_version` = ?,`home_type` = ?,`game_status` = ?,`domain_confuse` = ?,`up_stream` = ?,`down_stream` = ?,`cn2_down_stream` = ?,`udp_size` = ?,`node_priority` = ?,`is_need_google_servers` = ?,`is_speed_gp` = ?,`is_free` = ?,`is_speed` = ?,`game_cover_url` = ?,`activityList` = ?,`toolData` = ? WHERE `game_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServerData value) {
        // Indexes 1 to 26 follow the SET clause in the same order and null handling as the
        // insertion bind, so a column added there must be added here too.
        stmt.bindLong(1, value.getGame_id());
        if (value.getGame_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGame_name());
        }
        if (value.getGame_package() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGame_package());
        }
        if (value.getGame_icon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGame_icon());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGame_url());
        }
        final int _tmp;
        _tmp = value.is_appointment() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGame_type());
        final String _tmp_1;
        _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getLastAcTime());
        stmt.bindLong(10, value.isDelete());
        final String _tmp_2;
        _tmp_2 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.getHome_type());
        stmt.bindLong(13, value.getGame_status());
        stmt.bindLong(14, value.getDomain_confuse());
        stmt.bindLong(15, value.getUp_stream());
        stmt.bindLong(16, value.getDown_stream());
        stmt.bindLong(17, value.getCn2_down_stream());
        stmt.bindLong(18, value.getUdp_size());
        stmt.bindLong(19, value.getNode_priority());
        stmt.bindLong(20, value.is_need_google_servers());
        stmt.bindLong(21, value.is_speed_gp());
        stmt.bindLong(22, value.is_free());
        stmt.bindLong(23, value.is_speed());
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGame_cover_url());
        }
        final String _tmp_3;
        _tmp_3 = __toolDataConverters.objectToString(value.getActivityList());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __toolDataConverters.objectToString(value.getToolData());
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_4);
        }
        // The WHERE placeholder gets the same id as SET index 1, so the key column is rewritten
        // with its own value and the row is found by the entity's current game_id; if no row has
        // that id, nothing changes.
        stmt.bindLong(27, value.getGame_id());
      }
    };
  }

  // Writes a single entity; a row with the same key is replaced, as the insertion SQL above shows.
  @Override
  public void insert(final ServerData game) {
    // Room throws here if this blocking call runs inside a suspending transaction on the same
    // thread, where it would block that transaction.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction groups the write so that a failure inside the adapter leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServerData.insert(game);
      // endTransaction in finally commits only if this line was reached; if the insert throws, the
      // flag is never set and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every entity of the list goes in under one transaction, so one failing row rolls back the rows
  // already written in this call; an empty list commits an empty transaction.
  @Override
  public void insertList(final List<ServerData> game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the same compiled statement once per element, in list order, so
      // a later duplicate key replaces an earlier one.
      __insertionAdapterOfServerData.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs allow any number of entities, including none; the rows changed are not reported to the
  // caller because the method returns void.
  @Override
  public void delete(final ServerData... game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per entity, all inside the single
      // transaction opened above.
      __deletionAdapterOfServerData.handleMultiple(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the UPDATE changed: 1 when a row with the entity's game_id exists,
  // 0 when none does.
  @Override
  public int update(final ServerData item) {
    __db.assertNotSuspendingTransaction();
    // A single handle call feeds the running total, so for one entity the result is that call's
    // change count.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity through the update adapter above and returns how many rows that
      // one statement changed.
      _total +=__updateAdapterOfServerData.handle(item);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs finally, so the transaction ends and commits before
      // the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking read of every row, soft-deleted ones included, newest lastAcTime first; an empty
  // table gives an empty list, not null.
  @Override
  public List<ServerData> getAllList() {
    final String _sql = "SELECT * FROM ServerData ORDER by lastAcTime desc";
    // Takes a pooled query with zero bind arguments; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, so this must not be called where blocking is forbidden, such as
    // a suspending transaction, which the line above checks for.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter, and a missing column fails at once instead of reading the wrong data.
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
      final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
      final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
      final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
      final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
      final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
      final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
      final int _cursorIndexOfCn2DownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "cn2_down_stream");
      final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
      final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
      final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
      final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed");
      final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
      final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
      final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
      // The list is sized from the cursor's row count so it does not grow while rows are added.
      final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ServerData _item;
        final int _tmpGame_id;
        // game_id is read with getInt, which is the type the ServerData constructor takes.
        _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
        final String _tmpGame_name;
        // Each nullable text column is tested with isNull first, so a stored NULL reaches the
        // entity as Java null.
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGame_name = null;
        } else {
          _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame_package;
        if (_cursor.isNull(_cursorIndexOfGamePackage)) {
          _tmpGame_package = null;
        } else {
          _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
        }
        final String _tmpGame_icon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGame_icon = null;
        } else {
          _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final String _tmpGame_url;
        if (_cursor.isNull(_cursorIndexOfGameUrl)) {
          _tmpGame_url = null;
        } else {
          _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
        }
        final boolean _tmpIs_appointment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
        // Any nonzero stored value maps to true, e.g. 1 gives true and 0 gives false, matching the
        // 1/0 written by bind.
        _tmpIs_appointment = _tmp != 0;
        final int _tmpGame_type;
        _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
        final List<ServerData.Server> _tmpServers;
        final String _tmp_1;
        // A NULL servers column passes null into stringToObject; the list handed to the entity is
        // whatever the converter returns for null.
        if (_cursor.isNull(_cursorIndexOfServers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServers);
        }
        _tmpServers = __serverConverters.stringToObject(_tmp_1);
        final long _tmpLastAcTime;
        // Read as long, matching the long written by bind, so the full time value comes back.
        _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
        final int _tmpIsDelete;
        // Kept as an int, the same type it is written with; this query returns rows whatever their
        // isDelete value.
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final GameVersion _tmpGame_version;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGameVersion)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
        }
        // The version text is turned back into a GameVersion by the same converter that wrote it,
        // keeping the round trip consistent.
        _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
        final int _tmpHome_type;
        _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
        final int _tmpGame_status;
        _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
        final int _tmpDomain_confuse;
        _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
        final int _tmpUp_stream;
        _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
        final int _tmpDown_stream;
        _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
        final int _tmpCn2_down_stream;
        _tmpCn2_down_stream = _cursor.getInt(_cursorIndexOfCn2DownStream);
        final int _tmpUdp_size;
        _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
        final int _tmpNode_priority;
        _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
        final int _tmpIs_need_google_servers;
        _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
        final int _tmpIs_speed_gp;
        _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
        final int _tmpIs_free;
        _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
        final int _tmpIs_speed;
        _tmpIs_speed = _cursor.getInt(_cursorIndexOfIsSpeed);
        final String _tmpGame_cover_url;
        if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
          _tmpGame_cover_url = null;
        } else {
          _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
        }
        final List<ToolDataV2> _tmpActivityList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActivityList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
        }
        // activityList and toolData below decode through the same converter because both hold
        // ToolDataV2 lists.
        _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
        final List<ToolDataV2> _tmpToolData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfToolData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
        }
        _tmpToolData = __toolDataConverters.stringToObject(_tmp_4);
        // Arguments are positional; many are ints of the same type, so their order must match the
        // ServerData constructor exactly, or values would land in the wrong fields without any
        // error.
        _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpCn2_down_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpIs_speed,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
        _result.add(_item);
      }
      // The list is fully built before the cursor closes, so the caller never holds a live cursor.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns both even when mapping a
      // row throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that emits the rows with isDelete = 0, newest lastAcTime first, and runs the
  // query again whenever Room sees the ServerData table change.
  @Override
  public Flow<List<ServerData>> getAll() {
    final String _sql = "SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc";
    // Acquired once per getAll call and reused by every run of the callable below, so it is
    // released in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room which changes trigger a new query; writes made through this
    // class's adapters touch ServerData and so lead to a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ServerData"}, new Callable<List<ServerData>>() {
      @Override
      public List<ServerData> call() throws Exception {
        // This callable can run many times over the Flow's life, opening a new cursor on the
        // shared statement each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
          final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
          final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
          final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
          final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
          final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
          final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
          final int _cursorIndexOfCn2DownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "cn2_down_stream");
          final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
          final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
          final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
          final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed");
          final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
          final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
          final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
          // Each emission builds a new list, so a list already sent to a collector is not changed
          // by later runs.
          final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ServerData _item;
            final int _tmpGame_id;
            _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            final String _tmpGame_name;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGame_name = null;
            } else {
              _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGame_package;
            if (_cursor.isNull(_cursorIndexOfGamePackage)) {
              _tmpGame_package = null;
            } else {
              _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
            }
            final String _tmpGame_icon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGame_icon = null;
            } else {
              _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final String _tmpGame_url;
            if (_cursor.isNull(_cursorIndexOfGameUrl)) {
              _tmpGame_url = null;
            } else {
              _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
            }
            final boolean _tmpIs_appointment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
            _tmpIs_appointment = _tmp != 0;
            final int _tmpGame_type;
            _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
            final List<ServerData.Server> _tmpServers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfServers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfServers);
            }
            _tmpServers = __serverConverters.stringToObject(_tmp_1);
            final long _tmpLastAcTime;
            _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
            final int _tmpIsDelete;
            // Filtered rows always read 0 here, because the WHERE clause admits no other value.
            _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
            final GameVersion _tmpGame_version;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGameVersion)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
            }
            _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
            final int _tmpHome_type;
            _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
            final int _tmpGame_status;
            _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
            final int _tmpDomain_confuse;
            _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
            final int _tmpUp_stream;
            _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
            final int _tmpDown_stream;
            _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
            final int _tmpCn2_down_stream;
            _tmpCn2_down_stream = _cursor.getInt(_cursorIndexOfCn2DownStream);
            final int _tmpUdp_size;
            _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
            final int _tmpNode_priority;
            _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
            final int _tmpIs_need_google_servers;
            _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
            final int _tmpIs_speed_gp;
            _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
            final int _tmpIs_free;
            _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
            final int _tmpIs_speed;
            _tmpIs_speed = _cursor.getInt(_cursorIndexOfIsSpeed);
            final String _tmpGame_cover_url;
            if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
              _tmpGame_cover_url = null;
            } else {
              _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
            }
            final List<ToolDataV2> _tmpActivityList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActivityList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
            }
            _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
            final List<ToolDataV2> _tmpToolData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfToolData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
            }
            _tmpToolData = __toolDataConverters.stringToObject(_tmp_4);
            // Built with the same column-to-argument mapping as getAllList, so a schema change
            // must be applied to every reader in this class.
            _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpCn2_down_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpIs_speed,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
            _result.add(_item);
          }
          // The finished list is the value this run emits to collectors of the Flow.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open because later changes run
          // this callable again.
          _cursor.close();
        }
      }

      // Releases the pooled statement when the garbage collector finalizes the callable, which has
      // no fixed timing.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same SQL, filtering and mapping as getAll, but each call builds its own statement and
  // callable, so the two return Flows that run independently of each other.
  @Override
  public Flow<List<ServerData>> getAllFlow() {
    final String _sql = "SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc";
    // A new pooled statement for each call; it lives as long as the callable that finalize later
    // releases.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listens on ServerData only, so changes to other tables do not re-run this query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ServerData"}, new Callable<List<ServerData>>() {
      @Override
      public List<ServerData> call() throws Exception {
        // Opens a new cursor on each run; the statement itself is shared across runs of this Flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
          final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
          final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
          final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
          final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
          final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
          final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
          final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
          final int _cursorIndexOfCn2DownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "cn2_down_stream");
          final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
          final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
          final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
          final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed");
          final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
          final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
          final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
          // An empty result, for example when every row has a nonzero isDelete, emits an empty
          // list rather than nothing.
          final List<ServerData> _result = new ArrayList<ServerData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ServerData _item;
            final int _tmpGame_id;
            _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
            final String _tmpGame_name;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGame_name = null;
            } else {
              _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpGame_package;
            if (_cursor.isNull(_cursorIndexOfGamePackage)) {
              _tmpGame_package = null;
            } else {
              _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
            }
            final String _tmpGame_icon;
            if (_cursor.isNull(_cursorIndexOfGameIcon)) {
              _tmpGame_icon = null;
            } else {
              _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
            }
            final String _tmpGame_url;
            if (_cursor.isNull(_cursorIndexOfGameUrl)) {
              _tmpGame_url = null;
            } else {
              _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
            }
            final boolean _tmpIs_appointment;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
            _tmpIs_appointment = _tmp != 0;
            final int _tmpGame_type;
            _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
            final List<ServerData.Server> _tmpServers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfServers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfServers);
            }
            _tmpServers = __serverConverters.stringToObject(_tmp_1);
            final long _tmpLastAcTime;
            _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
            final int _tmpIsDelete;
            // Always 0 for rows that reach this point, given the WHERE isDelete = 0 filter.
            _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
            final GameVersion _tmpGame_version;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGameVersion)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
            }
            _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
            final int _tmpHome_type;
            _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
            final int _tmpGame_status;
            _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
            final int _tmpDomain_confuse;
            _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
            final int _tmpUp_stream;
            _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
            final int _tmpDown_stream;
            _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
            final int _tmpCn2_down_stream;
            _tmpCn2_down_stream = _cursor.getInt(_cursorIndexOfCn2DownStream);
            final int _tmpUdp_size;
            _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
            final int _tmpNode_priority;
            _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
            final int _tmpIs_need_google_servers;
            _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
            final int _tmpIs_speed_gp;
            _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
            final int _tmpIs_free;
            _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
            final int _tmpIs_speed;
            _tmpIs_speed = _cursor.getInt(_cursorIndexOfIsSpeed);
            final String _tmpGame_cover_url;
            if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
              _tmpGame_cover_url = null;
            } else {
              _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
            }
            final List<ToolDataV2> _tmpActivityList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActivityList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
            }
            _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
            final List<ToolDataV2> _tmpToolData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfToolData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
            }
            _tmpToolData = __toolDataConverters.stringToObject(_tmp_4);
            // Positional mapping identical to the other readers; changing the ServerData
            // constructor needs all four readers updated.
            _item = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpCn2_down_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpIs_speed,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
            _result.add(_item);
          }
          // This list is the value the Flow emits for this run of the query.
          return _result;
        } finally {
          // The statement is released in finalize below, not here, because it is used again on the
          // next change.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs only once this callable is garbage collected, which returns the statement to the
        // pool at that point.
        _statement.release();
      }
    });
  }

  // Blocking lookup by game_id that returns the mapped row, or null when no row has that id;
  // soft-deleted rows are returned too.
  @Override
  public ServerData getGameById(final int id) {
    final String _sql = "SELECT * FROM ServerData WHERE game_id = ?";
    // Acquired with room for one bind argument, the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1; the int id is widened to long for bindLong.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Queries on the calling thread, so it is subject to the same blocking rules as getAllList.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGamePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
      final int _cursorIndexOfIsAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
      final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
      final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
      final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
      final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
      final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
      final int _cursorIndexOfCn2DownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "cn2_down_stream");
      final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
      final int _cursorIndexOfNodePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "node_priority");
      final int _cursorIndexOfIsNeedGoogleServers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_google_servers");
      final int _cursorIndexOfIsSpeedGp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed_gp");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed");
      final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
      final int _cursorIndexOfActivityList = CursorUtil.getColumnIndexOrThrow(_cursor, "activityList");
      final int _cursorIndexOfToolData = CursorUtil.getColumnIndexOrThrow(_cursor, "toolData");
      final ServerData _result;
      // moveToFirst returns false on an empty result, which leads to the null branch; if several
      // rows matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        final int _tmpGame_id;
        _tmpGame_id = _cursor.getInt(_cursorIndexOfGameId);
        final String _tmpGame_name;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGame_name = null;
        } else {
          _tmpGame_name = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame_package;
        if (_cursor.isNull(_cursorIndexOfGamePackage)) {
          _tmpGame_package = null;
        } else {
          _tmpGame_package = _cursor.getString(_cursorIndexOfGamePackage);
        }
        final String _tmpGame_icon;
        if (_cursor.isNull(_cursorIndexOfGameIcon)) {
          _tmpGame_icon = null;
        } else {
          _tmpGame_icon = _cursor.getString(_cursorIndexOfGameIcon);
        }
        final String _tmpGame_url;
        if (_cursor.isNull(_cursorIndexOfGameUrl)) {
          _tmpGame_url = null;
        } else {
          _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
        }
        final boolean _tmpIs_appointment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppointment);
        _tmpIs_appointment = _tmp != 0;
        final int _tmpGame_type;
        _tmpGame_type = _cursor.getInt(_cursorIndexOfGameType);
        final List<ServerData.Server> _tmpServers;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServers);
        }
        _tmpServers = __serverConverters.stringToObject(_tmp_1);
        final long _tmpLastAcTime;
        _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final GameVersion _tmpGame_version;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGameVersion)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGameVersion);
        }
        _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_2);
        final int _tmpHome_type;
        _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
        final int _tmpGame_status;
        _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
        final int _tmpDomain_confuse;
        _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
        final int _tmpUp_stream;
        _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
        final int _tmpDown_stream;
        _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
        final int _tmpCn2_down_stream;
        _tmpCn2_down_stream = _cursor.getInt(_cursorIndexOfCn2DownStream);
        final int _tmpUdp_size;
        _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
        final int _tmpNode_priority;
        _tmpNode_priority = _cursor.getInt(_cursorIndexOfNodePriority);
        final int _tmpIs_need_google_servers;
        _tmpIs_need_google_servers = _cursor.getInt(_cursorIndexOfIsNeedGoogleServers);
        final int _tmpIs_speed_gp;
        _tmpIs_speed_gp = _cursor.getInt(_cursorIndexOfIsSpeedGp);
        final int _tmpIs_free;
        _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
        final int _tmpIs_speed;
        _tmpIs_speed = _cursor.getInt(_cursorIndexOfIsSpeed);
        final String _tmpGame_cover_url;
        if (_cursor.isNull(_cursorIndexOfGameCoverUrl)) {
          _tmpGame_cover_url = null;
        } else {
          _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
        }
        final List<ToolDataV2> _tmpActivityList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActivityList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActivityList);
        }
        // Decodes activityList with the ToolDataV2 converter, as the list readers do.
        _tmpActivityList = __toolDataConverters.stringToObject(_tmp_3);
        final List<ToolDataV2> _tmpToolData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfToolData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfToolData);
        }
        _tmpToolData = __toolDataConverters.stringToObject(_tmp_4);
        // Uses the same argument order as the list readers, but builds one entity in place of a
        // list item.
        _result = new ServerData(_tmpGame_id,_tmpGame_name,_tmpGame_package,_tmpGame_icon,_tmpGame_url,_tmpIs_appointment,_tmpGame_type,_tmpServers,_tmpLastAcTime,_tmpIsDelete,_tmpGame_version,_tmpHome_type,_tmpGame_status,_tmpDomain_confuse,_tmpUp_stream,_tmpDown_stream,_tmpCn2_down_stream,_tmpUdp_size,_tmpNode_priority,_tmpIs_need_google_servers,_tmpIs_speed_gp,_tmpIs_free,_tmpIs_speed,_tmpGame_cover_url,_tmpActivityList,_tmpToolData);
      } else {
        // No matching row: callers get null and must check for it before using the entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow queries, this statement is used once, so it goes back to the pool as soon
      // as the cursor is closed.
      _statement.release();
    }
  }

  // Reports no converter classes that must be supplied from outside; the three converters used
  // here are created by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<ServerData>> getAllDistinctUntilChanged() {
    // Kotlin keeps interface default method bodies in a DefaultImpls class; passing this lets that
    // body call this class's query methods.
    return GameAccListDao.DefaultImpls.getAllDistinctUntilChanged(this);
  }
}
