/*
 * Room data access for ServerData rows: inserts and updates replace on key conflict, list reads
 * come sorted newest lastAcTime first, and the isDelete = 0 queries hide flagged rows while
 * getAllList returns them too. DefaultImpls wraps the getAll Flow so observers skip repeated
 * identical lists.
 */
package com.talnono.gamevpn.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

import com.talnono.gamevpn.mode.ServerData;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface GameAccListDao {
    /**
     * A row with the same primary key is overwritten rather than raising a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull ServerData users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(@NotNull List<ServerData> users);

    /**
     * Room re-runs this query and emits a new list whenever the ServerData table changes.
     */
    @Query("SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc")
    @Nullable
    Flow<List<ServerData>> getAll();

    /**
     * Includes rows flagged isDelete, unlike getAll, and returns a single snapshot instead of a
     * stream.
     */
    @Query("SELECT * FROM ServerData ORDER by lastAcTime desc")
    @Nullable
    List<ServerData> getAllList();

    @Query("SELECT * FROM ServerData WHERE game_id = :id")
    @Nullable
    ServerData getGameById(int id);

    /**
     * Stamps the game's last acceleration time, which orders the lists above.
     */
    @Query("UPDATE ServerData SET lastAcTime = :time WHERE game_id = :id")
    void updateGameLastOperationTime(int id, long time);

    @Delete
    void delete(@NotNull ServerData... users);

    @ExperimentalCoroutinesApi
    @Nullable
    Flow<List<ServerData>> getAllDistinctUntilChanged();

    @Query("SELECT * FROM ServerData WHERE isDelete = 0 ORDER by lastAcTime desc")
    @Nullable
    Flow<List<ServerData>> getAllFlow();

    /**
     * Returns the number of rows changed, zero when no row has the given primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(ServerData user);

    /**
     * Default body of {@link #getAllDistinctUntilChanged()}, used by implementations.
     */
    final class DefaultImpls {
        @ExperimentalCoroutinesApi
        @Nullable
        public static Flow<List<ServerData>> getAllDistinctUntilChanged(@NotNull GameAccListDao gameAccListDao) {
            // A null source stays null, so callers check the result as they would for getAll;
            // otherwise distinctUntilChanged drops any list equal to the one just emitted.
            Flow<List<ServerData>> all = gameAccListDao.getAll();
            Flow<List<ServerData>> listFlow =
                    all != null ? FlowKt.distinctUntilChanged(all) : null;
            return listFlow;
        }
    }
}
