/*
 * Stores and loads HomeGameData records in the `HomeGameData` SQLite table through Room. Write
 * calls (insert, delete, update) go through three statement adapters built once in the
 * constructor. They run as suspend functions inside a transaction. The two read calls (getAll,
 * getGameByIdMain) block the calling thread and rebuild HomeGameData objects column by column from
 * a cursor. The four converter fields are shared by both paths: list and version fields are turned
 * into strings when bound and parsed back when read, so the write and read formats must stay in
 * step.
 */
package com.talnono.gamevpn.game.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnono.gamevpn.game.model.GameVersionConverters;
import com.talnono.gamevpn.game.model.ProductConverters;
import com.talnono.gamevpn.game.model.ServerConverters;
import com.talnono.gamevpn.game.model.TagConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements GameChooseDao over one RoomDatabase, with 31 columns mapped by hand in a fixed order.
 * Every statement, bind method and cursor read must list the columns in the same sequence, or
 * values land in the wrong column.
 */
@SuppressWarnings("unchecked")
public final class GameChooseDao_Impl implements GameChooseDao {
  /**
   * Shared by all adapters and queries; it supplies transactions and compiled statements and runs
   * the cursor queries.
   */
  final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insert; Room compiles the statement
   * from createQuery and reuses it between calls.
   */
  final EntityInsertionAdapter<HomeGameData> __insertionAdapterOfHomeGameData;

  /**
   * Deletes by the `id` column only; no other field of the passed object affects which row is
   * removed.
   */
  final EntityDeletionOrUpdateAdapter<HomeGameData> __deletionAdapterOfHomeGameData;

  /**
   * Rewrites all 31 columns of the row whose `id` matches the object's id, and reports how many
   * rows changed.
   */
  final EntityDeletionOrUpdateAdapter<HomeGameData> __updateAdapterOfHomeGameData;

  /**
   * Turns the servers list into a column string on write and back into a list on read; the same
   * instance serves the insert, update and both read paths.
   */
  final ServerConverters __serverConverters = new ServerConverters();

  /**
   * Handles the tags list in both directions, like the servers converter.
   */
  final TagConverters __tagConverters = new TagConverters();

  /**
   * Handles the single game_version object in both directions, as a string column.
   */
  final GameVersionConverters __gameVersionConverters = new GameVersionConverters();

  /**
   * Handles the products list in both directions, as a string column.
   */
  final ProductConverters __productConverters = new ProductConverters();

  /**
   * Wires the three adapters to the given database; the caller owns the database and its lifetime.
   */
  public GameChooseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeGameData = new EntityInsertionAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // The 31 column names here fix the placeholder order used by bind: `id` is 1 and
        // `down_stream` is 31. With OR REPLACE, a row that breaks a uniqueness constraint (for
        // example an existing `id`) is removed and the new values are written in its place, so
        // inserting twice acts as an upsert.
        return "INSERT OR REPLACE INTO `HomeGameData` (`id`,`app_name`,`appointment`,`carousel_url`,`en_name`,`game_status`,`home_type`,`is_carousel`,`is_free`,`is_hot`,`is_new`,`is_speed`,`ad_title`,`ad_link`,`game_url`,`turbo_mode`,`is_recommend`,`logo`,`servers`,`tags`,`version`,`zh_name`,`game_cover_url`,`lastAcTime`,`game_version`,`has_game_detail`,`products`,`domain_confuse`,`udp_size`,`up_stream`,`down_stream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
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
        // A Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays NULL.
        // The read side turns these back the same way.
        final Integer _tmp;
        if (value.getAppointment() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAppointment() ? 1 : 0;
        }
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
        // Integer fields such as game_status are unboxed to long only after the null check, so a
        // null never triggers an unboxing error.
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
        // The is_ flags are Integer values bound as they are. Any number, not only 0 or 1, is
        // stored and read back unchanged.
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
        // The converter runs before the null check, and a null string from it is stored as NULL.
        // What the converter does with a null list depends on ServerConverters itself.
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
        // Bound with no null branch. The read side reads this column with getLong into a primitive
        // long, so a NULL there would come back as 0.
        stmt.bindLong(24, value.getLastAcTime());
        final String _tmp_3;
        _tmp_3 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        // has_game_detail uses the same true to 1, false to 0, null to NULL mapping as appointment
        // at placeholder 3.
        final Integer _tmp_4;
        if (value.getHas_game_detail() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHas_game_detail() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_4);
        }
        final String _tmp_5;
        // The products list is turned into a string by the same converter that parses it back in
        // the read methods.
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
      }
    };
    // Used by delete, once for each element of the array passed in.
    this.__deletionAdapterOfHomeGameData = new EntityDeletionOrUpdateAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // Only the `id` column selects the row; if no row has that id, nothing is deleted and no
        // error is raised.
        return "DELETE FROM `HomeGameData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an object deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Used by update; the row is found by the object's current id.
    this.__updateAdapterOfHomeGameData = new EntityDeletionOrUpdateAdapter<HomeGameData>(__db) {
      @Override
      public String createQuery() {
        // 32 placeholders: 31 for SET in the same order as the insert, and the 32nd for the WHERE
        // `id`. OR REPLACE means that if the new values break a uniqueness constraint, the row in
        // the way is removed, not the update failing.
        return "UPDATE OR REPLACE `HomeGameData` SET `id` = ?,`app_name` = ?,`appointment` = ?,`carousel_url` = ?,`en_name` = ?,`game_status` = ?,`home_type` = ?,`is_carousel` = ?,`is_free` = ?,`is_hot` = ?,`is_new` = ?,`is_speed` = ?,`ad_title` = ?,`ad_link` = ?,`game_url` = ?,`turbo_mode` = ?,`is_recommend` = ?,`logo` = ?,`servers` = ?,`tags` = ?,`version` = ?,`zh_name` = ?,`game_cover_url` = ?,`lastAcTime` = ?,`game_version` = ?,`has_game_detail` = ?,`products` = ?,`domain_confuse` = ?,`udp_size` = ?,`up_stream` = ?,`down_stream` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeGameData value) {
        // Placeholders 1 to 31 are bound exactly as in the insert adapter; a change to one bind
        // method must be made to the other as well.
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
        if (value.getAppointment() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAppointment() ? 1 : 0;
        }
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
        stmt.bindLong(24, value.getLastAcTime());
        final String _tmp_3;
        _tmp_3 = __gameVersionConverters.objectToString(value.getGame_version());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getHas_game_detail() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHas_game_detail() ? 1 : 0;
        }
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
        // Placeholder 32 repeats the id from placeholder 1, so the WHERE clause targets the row
        // that already has this id and the SET leaves the id unchanged.
        if (value.getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getId());
        }
      }
    };
  }

  /**
   * A suspend function seen from Java: it returns an Object, and the caller's Continuation
   * receives the result. CoroutinesRoom.execute with true runs the Callable on Room's transaction
   * context, off the caller's thread.
   */
  @Override
  public Object insert(final HomeGameData game,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomeGameData.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes each passed record by its id within one transaction. An empty array runs no statement
   * but still commits an empty transaction.
   */
  @Override
  public Object delete(final HomeGameData[] game,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete statement once per element. Because the loop
          // is inside the transaction, a failure on any element undoes the deletions already made.
          __deletionAdapterOfHomeGameData.handleMultiple(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Resumes the continuation with the number of rows changed. 0 means no row had that id, or the
   * id was null.
   */
  @Override
  public Object update(final HomeGameData game,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the affected-row count for the one object, so _total is 0 or the number
          // of rows the WHERE matched.
          int _total = 0;
          _total += __updateAdapterOfHomeGameData.handle(game);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          // Runs whether or not the update succeeded. Without a successful mark it rolls back, and
          // the exception reaches the caller through the continuation.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns every stored record, most recent lastAcTime first. It blocks the calling thread, and
   * an empty table gives an empty list, not null.
   */
  @Override
  public List<HomeGameData> getAll() {
    // ORDER BY lastAcTime DESC: a row with lastAcTime 200 comes before one with 150. Rows with
    // equal values have no set order among themselves.
    final String _sql = "SELECT * FROM HomeGameData ORDER by lastAcTime desc";
    // Takes a pooled query with zero bind arguments. It must be released in finally so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read is refused when called from inside a suspending Room transaction, since
    // it could deadlock waiting on the transaction's thread.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The false argument asks for no cursor copy, and null
    // means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, not per row. A missing column
      // throws here, before any row is read.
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
      // Presizes the list to the cursor's row count so adding rows does not grow it. A count of 0
      // gives an empty list.
      final List<HomeGameData> _result = new ArrayList<HomeGameData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpApp_name;
        _tmpApp_name = _cursor.getString(_cursorIndexOfAppName);
        final Boolean _tmpAppointment;
        final Integer _tmp;
        // The isNull check must come first, because getInt returns 0 for NULL. Without it, a NULL
        // appointment would become false and not null.
        if (_cursor.isNull(_cursorIndexOfAppointment)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAppointment);
        }
        // Worked mapping: stored 1 gives true, 0 gives false, NULL gives null, and any other
        // nonzero value such as 5 also gives true.
        _tmpAppointment = _tmp == null ? null : _tmp != 0;
        final String _tmpCarousel_url;
        _tmpCarousel_url = _cursor.getString(_cursorIndexOfCarouselUrl);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final Integer _tmpGame_status;
        // Each Integer column gets its own isNull check so that NULL stays null and is not
        // confused with a real 0.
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
        // String columns need no isNull check, because getString returns null for a NULL cell.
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
        final List<HomeGameData.Server> _tmpServers;
        final String _tmp_1;
        // The raw stored string, which may be null for a NULL cell, is handed to the servers
        // converter. The converter decides what list, if any, comes back.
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
        final long _tmpLastAcTime;
        // Read as a primitive long with no null check. This matches the insert side, which always
        // binds a value for this column.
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
        // Same 0 to false, nonzero to true, NULL to null mapping as appointment above.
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
        // The constructor arguments follow the 31-column order. Since most are String or Integer,
        // swapping two of the same type would still compile but put values in the wrong field.
        _result.add(new HomeGameData(_tmpId,_tmpApp_name,_tmpAppointment,_tmpCarousel_url,_tmpEn_name,_tmpGame_status,_tmpHome_type,_tmpIs_carousel,_tmpIs_free,_tmpIs_hot,_tmpIs_new,_tmpIs_speed,_tmpAd_title,_tmpAd_link,_tmpGame_url,_tmpTurbo_mode,_tmpIs_recommend,_tmpLogo,_tmpServers,_tmpTags,_tmpVersion,_tmpZh_name,_tmpGame_cover_url,_tmpLastAcTime,_tmpGame_version,_tmpHas_game_detail,_tmpProducts,_tmpDomain_confuse,_tmpUdp_size,_tmpUp_stream,_tmpDown_stream));
      }
      // The list is built fully before return, so the cursor can be closed in finally without
      // affecting the caller.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one record by id and blocks the calling thread. It returns null when no row matches.
   */
  @Override
  public HomeGameData getGameByIdMain(final String gameId) {
    final String _sql = "SELECT * FROM HomeGameData WHERE id = ?";
    // Takes a pooled query with one bind argument, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null gameId binds NULL. Since `id = NULL` matches nothing, that call always returns null.
    if (gameId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as getAll, done once before the single row is read.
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
      // Only the first row of the result is read. If more than one row matched, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpApp_name;
        _tmpApp_name = _cursor.getString(_cursorIndexOfAppName);
        final Boolean _tmpAppointment;
        final Integer _tmp;
        // As in getAll, NULL is checked before getInt, so a missing appointment stays null and
        // does not become false.
        if (_cursor.isNull(_cursorIndexOfAppointment)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAppointment);
        }
        _tmpAppointment = _tmp == null ? null : _tmp != 0;
        final String _tmpCarousel_url;
        _tmpCarousel_url = _cursor.getString(_cursorIndexOfCarouselUrl);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        final Integer _tmpGame_status;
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
        final List<HomeGameData.Server> _tmpServers;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfServers);
        // The servers string goes through the same converter used when the row was written,
        // keeping the round trip symmetric.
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
        // The same 31-argument, column-ordered construction as in getAll. A new column has to be
        // added to both read methods and both bind methods.
        _result = new HomeGameData(_tmpId,_tmpApp_name,_tmpAppointment,_tmpCarousel_url,_tmpEn_name,_tmpGame_status,_tmpHome_type,_tmpIs_carousel,_tmpIs_free,_tmpIs_hot,_tmpIs_new,_tmpIs_speed,_tmpAd_title,_tmpAd_link,_tmpGame_url,_tmpTurbo_mode,_tmpIs_recommend,_tmpLogo,_tmpServers,_tmpTags,_tmpVersion,_tmpZh_name,_tmpGame_cover_url,_tmpLastAcTime,_tmpGame_version,_tmpHas_game_detail,_tmpProducts,_tmpDomain_confuse,_tmpUdp_size,_tmpUp_stream,_tmpDown_stream);
      } else {
        // No matching row gives null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed on every exit, including the null-result path and
      // thrown exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no converter classes to be supplied from outside.
   * Its four converters are created directly in its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
