/*
 * Tracks in-flight game downloads in one shared, observable list and starts, resumes and cancels
 * them. download marks the stored record as downloading (22, the value of
 * DownloadState.STATE_DOWNLOADING), persists it, resets lastUpdateTime and passes the record, its
 * file path and a Range header to DownloadGameUtil with a DownloadListener, which reports back
 * through removeFromDownloading. cancelDownload cancels an entry's call, drops it, refreshes the
 * notification and stops the service once nothing remains.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.core.content.ContextCompat;

import com.talnono.gamevpn.App;
import com.talnono.gamevpn.MainActivity;
import com.talnono.gamevpn.db.DownGameInfoDao;
import com.talnono.gamevpn.db.DownLoadGameInfo;
import com.talnono.gamevpn.download.DownLoadGameService;
import com.talnono.gamevpn.mode.CallResponseData;
import com.talnono.gamevpn.util.ExtKt;

import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class DownloadGame {

   public static final DownloadGame INSTANCE = new DownloadGame();

   // The same object under the name its Kotlin callers use.
   public static final DownloadGame instance = INSTANCE;

   /**
    * A Compose snapshot list, so UI that reads it recomposes when entries are removed; entries are
    * matched to records by id.
    */
   public static final SnapshotStateList<CallResponseData> downloadingGames = SnapshotStateKt.mutableStateListOf();

   /**
    * Shared by every download: download and onStart reset it, and onProgress writes to the DAO
    * only when more than 100 ms have passed since it. Concurrent downloads therefore share one
    * throttle window.
    */
   public static long lastUpdateTime;
   public static final int stabilityBits = 8;

   // rangeHeader is handed to the downloader as the HTTP Range value.
   public final void download(DownLoadGameInfo data, String rangeHeader, Context context) {
      ExtKt.reportEvent("download_game", ExtKt.toJsonString(MapsKt.mapOf(TuplesKt.to("url", String.valueOf(data.getUrl())), TuplesKt.to("game_name", data.getGameName()))));
      // The record is stored before the transfer starts; without a DAO the change stays in memory
      // only.
      data.setDownLoadState(22);
      DownGameInfoDao downGameInfoDao = ExtKt.getDownGameInfoDao();
      if (downGameInfoDao != null) {
         downGameInfoDao.update(data);
      }

      lastUpdateTime = System.currentTimeMillis();
      DownloadGameUtil instance = DownloadGameUtil.INSTANCE;
      String downloadFilePath = instance.getDownloadFilePath(data);
      instance.startDownload(data, downloadFilePath, new DownloadListener(data, context), rangeHeader);
   }

   /**
    * Kotlin default-argument entry point: when mask has the 4 bit set, the caller omitted context
    * and the application context is used instead. Other bits are ignored.
    */
   public static void download$default(DownloadGame instance, DownLoadGameInfo data, String rangeHeader, Context context, int mask, Object marker) {
      if ((mask & 4) != 0) {
         context = App.getContext();
      }

      instance.download(data, rangeHeader, context);
   }

   public static final void access$removeDownloadingGame(DownloadGame instance, DownLoadGameInfo data) {
      instance.removeFromDownloading(data);
   }

   public final void removeFromDownloading(DownLoadGameInfo data) {
      try {
         int index = 0;
         int foundIndex = -1;
         // The loop does not stop at a match, so foundIndex ends at the last entry with the id.
         // With duplicates only that entry is removed, and with no match the list is unchanged.
         for (CallResponseData item : downloadingGames) {
            if (item.getId() == data.getId()) {
               foundIndex = index;
            }
            index++;
         }

         if (foundIndex != -1) {
            downloadingGames.remove(foundIndex);
         }
      } catch (Exception e) {
         String message = e.getMessage();
         if (message != null) {
            ExtKt.log(message);
         }
      }
   }

   public final void downloadWithRange(Context context, DownLoadGameInfo data, String rangeHeader) {
      this.download(data, rangeHeader, context);
   }

   public final SnapshotStateList<CallResponseData> getDownloadingGames() {
      return downloadingGames;
   }

   public final long getLastUpdateTime() {
      return lastUpdateTime;
   }

   public final boolean cancelDownload(int taskId) {
      boolean cancelled = false;
      try {
         for (CallResponseData item : downloadingGames) {
            if (item.getId() == taskId) {
               item.getCall().cancel();
               CallResponseData match = null;
               for (CallResponseData candidate : downloadingGames) {
                  if (candidate.getId() == taskId) {
                     match = candidate;
                     break;
                  }
               }

               downloadingGames.remove(match);
               // the list was modified, so iterating further is not possible
               break;
            }
         }

         // Reached whenever no exception occurs, so the result is true even when no entry has
         // taskId.
         cancelled = true;
      } catch (Exception e) {
         String message = e.getMessage();
         if (message != null) {
            ExtKt.log(message);
         }
      }

      try {
         DownloadGameUtil util = DownloadGameUtil.INSTANCE;
         Context context = MainActivity.Companion.getContext();
         // A null activity context throws here, and the catch below swallows it, which skips both
         // the notification and the service stop.
         Objects.requireNonNull(context);
         String text;
         // Counted after removal: zero or one remaining entries select the single-game text, and
         // two or more select the multi-game text.
         if (downloadingGames.size() <= 1) {
            text = "游戏正在下载中...";
         } else {
            text = "多个游戏正在下载中...";
         }

         util.showNotification(context, text);
         if (downloadingGames.isEmpty()) {
            util.stopDownloadService();
         }
      } catch (Throwable e) {
         // notification update failures are ignored
      }

      return cancelled;
   }

   public final void setLastUpdateTime(long time) {
      lastUpdateTime = time;
   }

   public final void startDownload(DownLoadGameInfo data, Context context) {
      ExtKt.log("DownLoadGameInfo=" + data);
      String rangePrefix;
      if (data.getTotalSize() == 0L) {
         rangePrefix = "bytes=";
      } else {
         rangePrefix = "bytes=";
      }

      // Example: a currentSize of 1048576 gives "bytes=1048576-", which requests everything from
      // that offset to the end; a currentSize of 0 requests the whole file.
      this.downloadWithRange(context, data, rangePrefix + data.getCurrentSize() + '-');
   }

   public final void startService(DownLoadGameInfo data) {
      ExtKt.log("downLoadGameBgService");
      // A failure to start the foreground service is only logged, not rethrown.
      Intent intent = new Intent(App.getContext(), DownLoadGameService.class);
      intent.putExtra("data", data);
      intent.setAction("start");

      try {
         ContextCompat.startForegroundService(App.getContext(), intent);
      } catch (Exception e) {
         String message = e.getMessage();
         if (message != null) {
            ExtKt.log(message);
         }
      }

   }
}
