/*
 * Base class for download callbacks. Every method does nothing beyond null-checking its arguments,
 * so a subclass overrides only the events it needs, and un-overridden events are ignored.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public class DownloadListener {

    public static final int STABLE = 0;

    /**
     * 下载成功
     * @param path apk的本地存储路径
     */
    public void onSuccess(@NotNull String path) {Intrinsics.checkNotNullParameter(path, "path");}
    /**
     * 下载过程中的进度
     */
    public void onProgress(int progress, long total) {}
    /**
     * 下载失败
     */
    public void onError(@NotNull Throwable e) {Intrinsics.checkNotNullParameter(e, "e");}
    /**
     * 下载结束
     */
    public void onComplete() {}
}
