/*
 * Persists game entries for a home screen in the SQLite table HomeGameData and reads them back,
 * using the Room library. The constructor builds three reusable statement adapters
 * (insert-or-replace, delete by id, and update by id), which all bind the same ordered set of 31
 * columns from a HomeGameData object. insert, delete and update each wrap one adapter call in a
 * database transaction on the calling thread. getGameById is a suspending read that rebuilds one
 * HomeGameData from a cursor. Four converter instances turn the list and version fields into
 * single text columns on write and back into objects on read.
 */
package com.talnono.gamevpn.game.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnono.gamevpn.game.model.GameVersionConverters;
import com.talnono.gamevpn.game.model.ProductConverters;
import com.talnono.gamevpn.game.model.ServerConverters;
import com.talnono.gamevpn.game.model.TagConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements GameDataDao over one RoomDatabase. All write methods block the caller, while the only
 * read is a coroutine. The column order written by the adapters and the column names read in
 * getGameById must stay in step with the HomeGameData table; a column added on one side only
 * breaks binding or lookup.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDataDao_Impl implements GameDataDao {
  // The database handle used by every adapter, transaction and query in this class. The same
  // instance is handed to each adapter in the constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert, so its SQL string is prepared from the
  // same query text every time.
  private final EntityInsertionAdapter<HomeGameData> __insertionAdapterOfHomeGameData;

  // Deletes rows matched only by id. Every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<HomeGameData> __deletionAdapterOfHomeGameData;

  // Rewrites every column of the row whose id equals the object's id. It returns how many rows
  // changed, which update passes back to its caller.
  private final EntityDeletionOrUpdateAdapter<HomeGameData> __updateAdapterOfHomeGameData;

  // Each converter is a single instance shared by the write adapters and by getGameById. Whatever
  // objectToString produces for a field must be something the same converter's stringToObject can
  // read back.
  private final ServerConverters __serverConverters = new ServerConverters();

  private final TagConverters __tagConverters = new TagConverters();

  private final GameVersionConverters __gameVersionConverters = new GameVersionConverters();

  private final ProductConverters __productConverters = new ProductConverters();

  // Wires the adapters to the given database. No SQL runs here: each adapter only returns its
  // query text and binds values when a write method calls it later.
  public GameDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeGameData = new EntityInsertionAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are positional. Placeholder n receives column n of this list, so bind
        // below must use index 1 for id up to 31 for down_stream in exactly this order. With OR
        // REPLACE, an existing row that conflicts with the new one is removed and the new row is
        // written instead of failing.
        return "INSERT OR REPLACE INTO `HomeGameData` (`id`,`app_name`,`appointment`,`carousel_url`,`en_name`,`game_status`,`home_type`,`is_carousel`,`is_free`,`is_hot`,`is_new`,`is_speed`,`ad_title`,`ad_link`,`game_url`,`turbo_mode`,`is_recommend`,`logo`,`servers`,`tags`,`version`,`zh_name`,`game_cover_url`,`lastAcTime`,`game_version`,`has_game_detail`,`products`,`domain_confuse`,`udp_size`,`up_stream`,`down_stream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
        // Each nullable String follows the same pattern: a null value is bound as SQL NULL,
        // because bindString is not given null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getApp_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_name());
        }
        // Nullable Booleans are stored as integers: true binds 1, false binds 0, and null binds
        // NULL. The three states therefore survive a round trip through getGameById.
        final Integer _tmp;
        _tmp = value.getAppointment() == null ? null : (value.getAppointment() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCarousel_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarousel_url());
        }
        if (value.getEn_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEn_name());
        }
        // Nullable Integer fields are bound as longs when present and as NULL when absent. A
        // stored 0 therefore stays distinct from a missing value.
        if (value.getGame_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGame_status());
        }
        if (value.getHome_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHome_type());
        }
        // The is_* flags are Integers here, not Booleans, so they are stored as the raw number
        // with no 1/0 mapping.
        if (value.is_carousel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.is_carousel());
        }
        if (value.is_free() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.is_free());
        }
        if (value.is_hot() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_hot());
        }
        if (value.is_new() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.is_new());
        }
        if (value.is_speed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.is_speed());
        }
        if (value.getAd_title() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAd_title());
        }
        if (value.getAd_link() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAd_link());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGame_url());
        }
        if (value.getTurbo_mode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTurbo_mode());
        }
        if (value.is_recommend() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.is_recommend());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogo());
        }
        final String _tmp_1;
        // The servers list becomes one text column through its converter. If the converter returns
        // null, the column is written as NULL.
        _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __tagConverters.objectToString(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVersion());
        }
        if (value.getZh_name() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getZh_name());
        }
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGame_cover_url());
        }
        // lastAcTime is a primitive long with no null check, so this column always receives a
        // number.
        stmt.bindLong(24, value.getLastAcTime());
        final String _tmp_3;
        _tmp_3 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final Integer _tmp_4;
        // has_game_detail uses the same true=1, false=0, null=NULL mapping as appointment above.
        _tmp_4 = value.getHas_game_detail() == null ? null : (value.getHas_game_detail() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __productConverters.objectToString(value.getProducts());
        if (_tmp_5 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5);
        }
        // The last four Integer columns follow the null-to-NULL pattern. Index 28 through 31 must
        // match the tail of the column list in createQuery.
        if (value.getDomain_confuse() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getDomain_confuse());
        }
        if (value.getUdp_size() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getUdp_size());
        }
        if (value.getUp_stream() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getUp_stream());
        }
        if (value.getDown_stream() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDown_stream());
        }
      }
    };
    this.__deletionAdapterOfHomeGameData = new EntityDeletionOrUpdateAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // Matches a single key column. If id is NULL, `id = ?` is never true in SQL, so nothing is
        // deleted.
        return "DELETE FROM `HomeGameData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
        // Binds the entity's id as the sole parameter. A null id becomes NULL and matches no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfHomeGameData = new EntityDeletionOrUpdateAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // There are 32 placeholders: 31 for SET in the same order as the insert, then one more for
        // the WHERE clause. The row is found by the object's id, and id is also written back to
        // the same value.
        return "UPDATE OR REPLACE `HomeGameData` SET `id` = ?,`app_name` = ?,`appointment` = ?,`carousel_url` = ?,`en_name` = ?,`game_status` = ?,`home_type` = ?,`is_carousel` = ?,`is_free` = ?,`is_hot` = ?,`is_new` = ?,`is_speed` = ?,`ad_title` = ?,`ad_link` = ?,`game_url` = ?,`turbo_mode` = ?,`is_recommend` = ?,`logo` = ?,`servers` = ?,`tags` = ?,`version` = ?,`zh_name` = ?,`game_cover_url` = ?,`lastAcTime` = ?,`game_version` = ?,`has_game_detail` = ?,`products` = ?,`domain_confuse` = ?,`udp_size` = ?,`up_stream` = ?,`down_stream` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
        // Indexes 1 to 31 repeat the insert binding exactly. Any change to the insert order must
        // be mirrored here.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getApp_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_name());
        }
        final Integer _tmp;
        _tmp = value.getAppointment() == null ? null : (value.getAppointment() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getCarousel_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarousel_url());
        }
        if (value.getEn_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEn_name());
        }
        if (value.getGame_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getGame_status());
        }
        if (value.getHome_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHome_type());
        }
        if (value.is_carousel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.is_carousel());
        }
        if (value.is_free() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.is_free());
        }
        if (value.is_hot() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.is_hot());
        }
        if (value.is_new() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.is_new());
        }
        if (value.is_speed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.is_speed());
        }
        if (value.getAd_title() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAd_title());
        }
        if (value.getAd_link() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAd_link());
        }
        if (value.getGame_url() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGame_url());
        }
        if (value.getTurbo_mode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTurbo_mode());
        }
        if (value.is_recommend() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.is_recommend());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogo());
        }
        final String _tmp_1;
        _tmp_1 = __serverConverters.objectToString(value.getServers());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __tagConverters.objectToString(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVersion());
        }
        if (value.getZh_name() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getZh_name());
        }
        if (value.getGame_cover_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGame_cover_url());
        }
        // As in insert, lastAcTime is always bound as a number.
        stmt.bindLong(24, value.getLastAcTime());
        final String _tmp_3;
        _tmp_3 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.getHas_game_detail() == null ? null : (value.getHas_game_detail() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __productConverters.objectToString(value.getProducts());
        if (_tmp_5 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5);
        }
        if (value.getDomain_confuse() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getDomain_confuse());
        }
        if (value.getUdp_size() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getUdp_size());
        }
        if (value.getUp_stream() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getUp_stream());
        }
        if (value.getDown_stream() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDown_stream());
        }
        // The extra 32nd parameter feeds `WHERE id = ?`. It uses the same id as index 1, so the
        // row is located by its current key. A null id matches no row and the update changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HomeGameData";
        return _query;
      }
    };
  }

  // Writes one entity in its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back.
  @Override
  public void insert(final HomeGameData data) {
    // Room throws here if the thread is inside a suspending transaction, where a blocking write on
    // this thread could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeGameData.insert(data);
      // Marks the transaction to commit. Only calls that reach this line get their write kept by
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, so the transaction begun above is always closed,
      // whether it commits or rolls back.
      __db.endTransaction();
    }
  }

  // Deletes any number of entities by id in one transaction, so either all matching rows are
  // removed or none are. An empty argument list still opens and commits a transaction with no
  // statements.
  @Override
  public void delete(final HomeGameData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entity. Passing two objects with ids "a"
      // and "b" executes two DELETEs.
      __deletionAdapterOfHomeGameData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed. This is 1 when a row with the object's id exists and 0
  // when none does, for example when the id is null or was never inserted.
  @Override
  public int update(final HomeGameData data) {
    // Starts at zero so a call that finds no row returns 0 rather than an unset value.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the update statement once and adds the affected-row count reported by
      // SQLite.
      _total +=__updateAdapterOfHomeGameData.handle(data);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but finally still runs endTransaction first, so the
      // commit happens before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }


  // The Kotlin suspend form: the Continuation receives the result, and the Object return is either
  // the HomeGameData (possibly null) or the coroutine suspension marker. The query itself runs
  // inside CoroutinesRoom.execute instead of on the caller.
  @Override
  public Object getGameById(final String id, final Continuation<? super HomeGameData> continuation) {
    final String _sql = "SELECT * FROM HomeGameData WHERE id = ?";
    // Takes a statement from Room's pool sized for one argument. It is released back in the
    // finally block below after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Query arguments are 1-based. This index points at the single `?` in the WHERE clause.
    int _argIndex = 1;
    // A null id is bound as NULL. `id = NULL` matches no row, so the read completes with null
    // instead of failing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets cancellation of the calling coroutine abort the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read is not wrapped in a transaction. The Callable runs off the
    // caller and its return value resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HomeGameData>() {
      @Override
      public HomeGameData call() throws Exception {
        // The query reads directly from the database. The false flag asks for no copy of the
        // cursor, so the cursor must be closed in finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, not by position, so the order of columns returned by
          // SELECT * does not matter. A column missing from the table throws instead of reading
          // the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
          final int _cursorIndexOfCarouselUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "carousel_url");
          final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "en_name");
          final int _cursorIndexOfGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "game_status");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfIsCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "is_carousel");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hot");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
          final int _cursorIndexOfIsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_speed");
          final int _cursorIndexOfAdTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_title");
          final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_link");
          final int _cursorIndexOfGameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_url");
          final int _cursorIndexOfTurboMode = CursorUtil.getColumnIndexOrThrow(_cursor, "turbo_mode");
          final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfServers = CursorUtil.getColumnIndexOrThrow(_cursor, "servers");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfZhName = CursorUtil.getColumnIndexOrThrow(_cursor, "zh_name");
          final int _cursorIndexOfGameCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cover_url");
          final int _cursorIndexOfLastAcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAcTime");
          final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
          final int _cursorIndexOfHasGameDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "has_game_detail");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfDomainConfuse = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_confuse");
          final int _cursorIndexOfUdpSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udp_size");
          final int _cursorIndexOfUpStream = CursorUtil.getColumnIndexOrThrow(_cursor, "up_stream");
          final int _cursorIndexOfDownStream = CursorUtil.getColumnIndexOrThrow(_cursor, "down_stream");
          final HomeGameData _result;
          // Only the first row is read. If the query returns no rows, the result is null rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpApp_name;
            _tmpApp_name = _cursor.getString(_cursorIndexOfAppName);
            final Boolean _tmpAppointment;
            final Integer _tmp;
            // NULL is tested before getInt so a stored NULL comes back as a null value instead of
            // a number. The Boolean is then rebuilt below.
            if (_cursor.isNull(_cursorIndexOfAppointment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAppointment);
            }
            // Any non-zero integer reads as true. For example, a stored 1 gives true, 0 gives
            // false and NULL gives null, which mirrors the binding in insert.
            _tmpAppointment = _tmp == null ? null : _tmp != 0;
            final String _tmpCarousel_url;
            _tmpCarousel_url = _cursor.getString(_cursorIndexOfCarouselUrl);
            final String _tmpEn_name;
            _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
            final Integer _tmpGame_status;
            // Each nullable Integer uses the same isNull test, so a missing value and a stored 0
            // stay distinct after reading.
            if (_cursor.isNull(_cursorIndexOfGameStatus)) {
              _tmpGame_status = null;
            } else {
              _tmpGame_status = _cursor.getInt(_cursorIndexOfGameStatus);
            }
            final Integer _tmpHome_type;
            if (_cursor.isNull(_cursorIndexOfHomeType)) {
              _tmpHome_type = null;
            } else {
              _tmpHome_type = _cursor.getInt(_cursorIndexOfHomeType);
            }
            final Integer _tmpIs_carousel;
            if (_cursor.isNull(_cursorIndexOfIsCarousel)) {
              _tmpIs_carousel = null;
            } else {
              _tmpIs_carousel = _cursor.getInt(_cursorIndexOfIsCarousel);
            }
            final Integer _tmpIs_free;
            if (_cursor.isNull(_cursorIndexOfIsFree)) {
              _tmpIs_free = null;
            } else {
              _tmpIs_free = _cursor.getInt(_cursorIndexOfIsFree);
            }
            final Integer _tmpIs_hot;
            if (_cursor.isNull(_cursorIndexOfIsHot)) {
              _tmpIs_hot = null;
            } else {
              _tmpIs_hot = _cursor.getInt(_cursorIndexOfIsHot);
            }
            final Integer _tmpIs_new;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmpIs_new = null;
            } else {
              _tmpIs_new = _cursor.getInt(_cursorIndexOfIsNew);
            }
            final Integer _tmpIs_speed;
            if (_cursor.isNull(_cursorIndexOfIsSpeed)) {
              _tmpIs_speed = null;
            } else {
              _tmpIs_speed = _cursor.getInt(_cursorIndexOfIsSpeed);
            }
            final String _tmpAd_title;
            _tmpAd_title = _cursor.getString(_cursorIndexOfAdTitle);
            final String _tmpAd_link;
            _tmpAd_link = _cursor.getString(_cursorIndexOfAdLink);
            final String _tmpGame_url;
            _tmpGame_url = _cursor.getString(_cursorIndexOfGameUrl);
            final String _tmpTurbo_mode;
            _tmpTurbo_mode = _cursor.getString(_cursorIndexOfTurboMode);
            final Integer _tmpIs_recommend;
            if (_cursor.isNull(_cursorIndexOfIsRecommend)) {
              _tmpIs_recommend = null;
            } else {
              _tmpIs_recommend = _cursor.getInt(_cursorIndexOfIsRecommend);
            }
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            // The stored text, which may be null, goes through the same ServerConverters instance
            // used on write to rebuild the list.
            final List<HomeGameData.Server> _tmpServers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfServers);
            _tmpServers = __serverConverters.stringToObject(_tmp_1);
            final List<HomeGameData.Tag> _tmpTags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            _tmpTags = __tagConverters.stringToObject(_tmp_2);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final String _tmpZh_name;
            _tmpZh_name = _cursor.getString(_cursorIndexOfZhName);
            final String _tmpGame_cover_url;
            _tmpGame_cover_url = _cursor.getString(_cursorIndexOfGameCoverUrl);
            // Read as a primitive long to match the always-bound number written by insert and
            // update.
            final long _tmpLastAcTime;
            _tmpLastAcTime = _cursor.getLong(_cursorIndexOfLastAcTime);
            final HomeGameData.GameVersion _tmpGame_version;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfGameVersion);
            _tmpGame_version = __gameVersionConverters.stringToObject(_tmp_3);
            final Boolean _tmpHas_game_detail;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasGameDetail)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasGameDetail);
            }
            _tmpHas_game_detail = _tmp_4 == null ? null : _tmp_4 != 0;
            final List<HomeGameData.Product> _tmpProducts;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfProducts);
            _tmpProducts = __productConverters.stringToObject(_tmp_5);
            final Integer _tmpDomain_confuse;
            if (_cursor.isNull(_cursorIndexOfDomainConfuse)) {
              _tmpDomain_confuse = null;
            } else {
              _tmpDomain_confuse = _cursor.getInt(_cursorIndexOfDomainConfuse);
            }
            final Integer _tmpUdp_size;
            if (_cursor.isNull(_cursorIndexOfUdpSize)) {
              _tmpUdp_size = null;
            } else {
              _tmpUdp_size = _cursor.getInt(_cursorIndexOfUdpSize);
            }
            final Integer _tmpUp_stream;
            if (_cursor.isNull(_cursorIndexOfUpStream)) {
              _tmpUp_stream = null;
            } else {
              _tmpUp_stream = _cursor.getInt(_cursorIndexOfUpStream);
            }
            final Integer _tmpDown_stream;
            if (_cursor.isNull(_cursorIndexOfDownStream)) {
              _tmpDown_stream = null;
            } else {
              _tmpDown_stream = _cursor.getInt(_cursorIndexOfDownStream);
            }
            // The constructor arguments follow the table's column order. Reordering the
            // HomeGameData constructor without updating this call would put values into the wrong
            // fields.
            _result = new HomeGameData(_tmpId,_tmpApp_name,_tmpAppointment,_tmpCarousel_url,_tmpEn_name,_tmpGame_status,_tmpHome_type,_tmpIs_carousel,_tmpIs_free,_tmpIs_hot,_tmpIs_new,_tmpIs_speed,_tmpAd_title,_tmpAd_link,_tmpGame_url,_tmpTurbo_mode,_tmpIs_recommend,_tmpLogo,_tmpServers,_tmpTags,_tmpVersion,_tmpZh_name,_tmpGame_cover_url,_tmpLastAcTime,_tmpGame_version,_tmpHas_game_detail,_tmpProducts,_tmpDomain_confuse,_tmpUdp_size,_tmpUp_stream,_tmpDown_stream);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor runs on every path, including when a column lookup or a converter
          // throws.
          _cursor.close();
          // Returns the pooled statement acquired in getGameById. The statement must not be used
          // after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no converter instances are required from outside this class. All
  // four converters are built by the field initializers above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
