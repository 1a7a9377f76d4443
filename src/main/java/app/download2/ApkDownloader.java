/*
 * Downloads a URL into the app's private files directory under the fixed name talnono.apk. A
 * wrapper listener logs each event from DownloadUtil and then passes it to the caller's listener.
 */
package app.download2;

import com.talnono.gamevpn.App;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ApkDownloader {

    public static final void download(@NotNull String url, @NotNull DownloadListener listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ExtKt.logMessage("url=" + url);
        // Every download writes to this same path, so a later download overwrites the file of an
        // earlier one. The directory comes from the App singleton, which must already exist when
        // this runs.
        final String saveFilePath = App.Companion.getInstance().getFilesDir().getAbsolutePath() + "/talnono.apk";
        // Each callback logs first and then delegates, so the caller gets every event DownloadUtil
        // reports, in the same order.
        DownloadUtil.startDownloadDefault(DownloadUtil.INSTANCE, url, saveFilePath, new DownloadListener() {

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                String message = e.getMessage();
                // A Throwable may carry no message, so only a non-null message is logged; onError
                // is forwarded either way.
                if (message != null) {
                    ExtKt.logMessage(message);
                }
                listener.onError(e);
            }

            @Override
            public void onSuccess(@NotNull String path) {
                Intrinsics.checkNotNullParameter(path, "path");
                ExtKt.logMessage("path=" + path);
                listener.onSuccess(path);
            }

            @Override
            public void onProgress(int progress, long total) {
                ExtKt.logMessage("progress=" + progress);
                listener.onProgress(progress, total);
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        }, null, 8, null);
    }
}
