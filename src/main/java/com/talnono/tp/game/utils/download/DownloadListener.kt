package com.talnono.tp.game.utils.download

/**
 * Every callback defaults to empty, so subclasses override only the events they need.
 */
abstract class DownloadListener {
    /**
     * 下载开始
     */
    open fun onStart() {}

    /**
     * 下载中回调
     *
     * @param progress 下载进度
     * @param total    文件总大小
     */
    open fun onProgress(progress: Int, total: Long) {}

    /**
     * 下载完成
     *
     * @param path 文件存储路径
     */
    open fun onFinish(path: String) {}

    /**
     * 下载错误
     */
    open fun onFail(e: Throwable) {}
}
