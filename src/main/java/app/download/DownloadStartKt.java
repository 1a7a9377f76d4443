/*
 * Decides what happens when a game download is requested. A game already stored is resumed; a game
 * needing more space than is available raises the low-storage dialog; otherwise
 * GameDialogs.showServer is shown. postDelayed3 runs a block on the main thread after a delay.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SDCardUtils;
import com.talnono.gamevpn.db.DownGameInfoDao;
import com.talnono.gamevpn.db.DownLoadGameInfo;
import com.talnono.gamevpn.mode.GameVersion;
import com.talnono.gamevpn.mode.ServerData;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.accelerator.CommonViewKt;

import ui.dialog.GameDialogs;

public final class DownloadStartKt {
    public static final void checkAndStartDownload(ServerData homedata) {
        DownGameInfoDao dao = ExtKt.getDownGameInfoDao();
        boolean alreadyAdded = false;
        if (dao != null) {
            Iterable<DownLoadGameInfo> all = dao.getAll();
            if (all != null) {
                // Every stored row is checked without stopping early; null rows are skipped, and
                // any row whose id equals game_id counts.
                for (DownLoadGameInfo item : all) {
                    if (item != null && item.getId() == homedata.getGame_id()) {
                        alreadyAdded = true;
                    }
                }
            }
        }

        if (alreadyAdded) {
            DownloadGameUtil.INSTANCE.resumeDownloadById(homedata.getGame_id());
            return;
        }

        GameVersion gameVersion = homedata.getGame_version();
        // Without version data the size is 0, so the space check passes.
        long fileSize = gameVersion != null ? gameVersion.getFile_size() : 0L;

        // free space must be at least 2.5 times the file size
        if (SDCardUtils.getInternalAvailableSize() < fileSize * 2.5) {
            CommonViewKt.getLowStorageDialog().setValue(Boolean.TRUE);
            return;
        }

        GameDialogs.INSTANCE.showServer(homedata);
    }

    public static final void postDelayed3(long delayMillis, final Function0<Unit> block) {
        Looper looper = Looper.getMainLooper();
        // Bound to the main looper, so the block runs on the UI thread whatever thread posts it;
        // delayMillis is in milliseconds.
        Handler handler = new Handler(looper);
        Runnable runnable = (new Runnable() {
            public void run() {
                block.invoke();
            }
        });
        handler.postDelayed(runnable, delayMillis);
    }
}
