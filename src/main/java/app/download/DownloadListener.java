/*
 * Turns downloader callbacks into updates of one stored game record. Each callback sets the
 * record's state and writes it when the DAO is available. Success and failure end the download:
 * they remove the entry from DownloadGame's shared list, then ask the service to close if nothing
 * else is downloading. Progress writes are throttled through DownloadGame's shared timestamp,
 * which onStart resets.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ServiceUtils;
import com.talnono.gamevpn.App;
import com.talnono.gamevpn.db.DownGameInfoDao;
import com.talnono.gamevpn.db.DownLoadGameInfo;
import com.talnono.gamevpn.download.DownLoadGameService;
import com.talnono.gamevpn.util.ExtKt;


public final class DownloadListener extends DownloadCallback {
    /**
     * Used only by onSuccess to show the completion notification.
     */
    public final Context context;
    /**
     * Every callback mutates this record in place before persisting it.
     */
    public final DownLoadGameInfo info;

    @Override
    public void onFailure(Throwable error) {
        ExtKt.log("onFail : " + error.getMessage());
        String message = error.getMessage();
        boolean cancelled = false;
        boolean closed;
        // Matching is case-sensitive: a message containing "closed" or "CANCEL" marks the record
        // cancelled, and any other message, or a null one, marks it failed. For example, "Socket
        // closed" gives cancelled and "timeout" gives failed.
        if (message != null) {
            closed = message.contains("closed");
        } else {
            closed = false;
        }

        if (closed) {
            this.info.setDownLoadState(DownloadState.STATE_CANCELLED);
        } else {
            message = error.getMessage();
            if (message != null) {
                cancelled = message.contains("CANCEL");
            }

            if (cancelled) {
                this.info.setDownLoadState(DownloadState.STATE_CANCELLED);
            } else {
                this.info.setDownLoadState(DownloadState.STATE_FAILED);
            }
        }

        DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
        if (dao != null) {
            dao.update(this.info);
        }

        DownloadGame game = DownloadGame.INSTANCE;
        // Removal comes first so the idle check below no longer counts this download.
        DownloadGame.access$removeDownloadingGame(game, this.info);
        // As on success, the service is closed once no downloads remain.
        closeServiceWhenIdle(game);
    }

    @Override
    public void onProgress(int progress, long currentSize) {
        this.info.setDownLoadState(DownloadState.STATE_DOWNLOADING);
        this.info.setDownProgress(progress);
        if (progress < 0) {
            this.info.setDownProgress(0);
        }

        // The in-memory fields update on every call, so a skipped write is carried by the next
        // write that passes the throttle.
        this.info.setCurrentSize(currentSize);
        long cur = System.currentTimeMillis();
        DownloadGame game = DownloadGame.INSTANCE;
        // persist progress at most every 100 ms
        if (cur - game.getLastUpdateTime() > (long)100) {
            ExtKt.log("postValue progress id:" + this.info.getId() + " : " + progress);
            DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
            if (dao != null) {
                dao.update(this.info);
            }

            game.setLastUpdateTime(System.currentTimeMillis());
        }

    }

    @Override
    public void onStart() {
        ExtKt.log("onStart");
        // Resetting the shared mark delays the first progress write until more than 100 ms after
        // the start.
        DownloadGame.INSTANCE.setLastUpdateTime(System.currentTimeMillis());
        this.info.setDownLoadState(DownloadState.STATE_DOWNLOADING);
        DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
        if (dao != null) {
            dao.update(this.info);
        }

    }

    @Override
    public void onSuccess(String filePath) {
        this.info.setDownLoadState(DownloadState.STATE_FINISHED);
        DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
        if (dao != null) {
            dao.update(this.info);
        }

        ExtKt.log("path : " + filePath);
        DownloadGameUtil.INSTANCE.showNotification(this.context, "游戏下载完成");
        DownloadGame game = DownloadGame.INSTANCE;
        DownloadGame.access$removeDownloadingGame(game, this.info);
        closeServiceWhenIdle(game);

    }

    // The close action goes to the service only while it is running and no downloads
    // remain.
    private static void closeServiceWhenIdle(DownloadGame game) {
        if (ServiceUtils.isServiceRunning(DownLoadGameService.class) && game.getDownloadingGames().size() == 0) {
            Intent closeIntent = new Intent(App.getContext(), DownLoadGameService.class);
            closeIntent.setAction("close");
            ContextCompat.startForegroundService(App.getContext(), closeIntent);
        }
    }

    public DownloadListener(DownLoadGameInfo info, Context context) {
        this.info = info;
        this.context = context;
    }
}
