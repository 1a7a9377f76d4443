/*
 * Implements SupportGamesDao over a RoomDatabase with the same pattern for every call: check it is
 * not inside a suspending transaction, run the SQL within a transaction, and commit only when no
 * exception occurs. Rows map to AllSupportGames through the id and app_name columns; id is the
 * match key for deletes, and a null app_name round-trips as SQL NULL.
 */
package com.talnono.gamevpn.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SupportGamesDao_Impl implements SupportGamesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AllSupportGames> __insertionAdapterOfAllSupportGames;

  private final EntityDeletionOrUpdateAdapter<AllSupportGames> __deletionAdapterOfAllSupportGames;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SupportGamesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllSupportGames = new EntityInsertionAdapter<AllSupportGames>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AllSupportGames` (`id`,`app_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllSupportGames value) {
        // id is a Java int, widened to long for binding; placeholder 1 is id and 2 is app_name,
        // matching the column list above.
        stmt.bindLong(1, value.getId());
        if (value.getApp_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_name());
        }
      }
    };
    this.__deletionAdapterOfAllSupportGames = new EntityDeletionOrUpdateAdapter<AllSupportGames>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so deleting an object removes the row with that id whatever its
        // app_name holds.
        return "DELETE FROM `AllSupportGames` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllSupportGames value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AllSupportGames";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AllSupportGames users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllSupportGames.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AllSupportGames... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs once per object, all within this transaction.
      __deletionAdapterOfAllSupportGames.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally after endTransaction, so the compiled
    // statement returns to the shared holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AllSupportGames> getAll() {
    final String _sql = "SELECT * FROM AllSupportGames";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads directly from the cursor, without copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is absent, so the loop
      // below reads by index only.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApp_name = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final List<AllSupportGames> _result = new ArrayList<AllSupportGames>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AllSupportGames _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApp_name;
        // app_name may be NULL in the table and is carried into the object as null.
        if (_cursor.isNull(_cursorIndexOfApp_name)) {
          _tmpApp_name = null;
        } else {
          _tmpApp_name = _cursor.getString(_cursorIndexOfApp_name);
        }
        _item = new AllSupportGames(_tmpId,_tmpApp_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertList(final List<AllSupportGames> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction: if the third of three rows throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
      __insertionAdapterOfAllSupportGames.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed; both columns are a plain int and string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
