/*
 * Unpacks a downloaded xapk in two passes over the same archive, then picks an installer based on
 * how many apks came out. Every state change is written to the database and posted to
 * HomeLiveData.
 */
package com.talnono.gamevpn.game.utils.download

import android.os.Environment
import com.fendavo.lib.SingleApkXapkInstaller
import com.fendavo.lib.XapkInstaller
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.logD
import java.io.File
import org.zeroturnaround.zip.ZipUtil

/**
 * 解压下载好的xapk(状态55)：apk解到解压目录，Android/obb下的数据解到外部存储的Android/obb，
 * 成功为66并返回安装器(多个apk用MultiApkXapkInstaller)，之后为88；失败为33并返回null。
 * 之前已解压完成(66)且解压目录里有apk时直接复用。
 */
fun createXapkInstaller(data: DownLoadGameInfo): XapkInstaller? {
    val xapkPath = DownloadUtil.getGamePath(data.id, data.url)
    val unzipDir = File(DownloadUtil.getUnzipDir(data.id))
    // If the unzip directory cannot be created, the function returns null without touching the
    // state.
    if (!unzipDir.exists() && !unzipDir.mkdirs()) return null

    fun updateState(state: Int) {
        data.downLoadState = state
        downLoadInfoDao(App.CONTEXT)?.update(data)
        // postValue lets this run off the main thread.
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
    }

    fun apkCount() = unzipDir.listFiles()?.count { it.isFile && it.name.endsWith(".apk") } ?: 0

    if (!(data.downLoadState == 66 && apkCount() > 0)) {
        updateState(55)
        try {
            // In the first pass, entries outside Android/ go to unzipDir; a null mapping skips the
            // entry.
            ZipUtil.unpack(File(xapkPath), unzipDir) { name ->
                if (!name.startsWith("Android/") && isInsideDir(unzipDir, name)) name else null
            }
            val obbDir = File(Environment.getExternalStorageDirectory(), "Android/obb")
            val prefix = "Android/obb"
            ZipUtil.unpack(File(xapkPath), obbDir) { name ->
                if (name.startsWith(prefix)) {
                    // Strips the prefix, so Android/obb/pkg/main.obb becomes /pkg/main.obb, which
                    // File resolves inside obbDir.
                    val mapped = name.substring(prefix.length)
                    if (isInsideDir(obbDir, mapped)) mapped else null
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            "xapk unzip error : ${e.message}".logD()
            addBuriedPointEvent("install_result", data.packageName, "解压失败:" + e.message)
            updateState(33)
            return null
        }
        updateState(66)
    }
    updateState(88)
    // Two or more apks select MultiApkXapkInstaller; one apk or none selects
    // SingleApkXapkInstaller.
    return if (apkCount() > 1) {
        MultiApkXapkInstaller(xapkPath, unzipDir, data.id)
    } else {
        SingleApkXapkInstaller(xapkPath, unzipDir, data.id)
    }
}

/**
 * 压缩包里的路径解出后必须仍在dir里("../"之类的条目不解)
 */
private fun isInsideDir(dir: File, name: String): Boolean = try {
    val base = dir.canonicalFile
    val target = File(base, name).canonicalFile
    // Canonical paths resolve ".." and links. The separator is appended so that a sibling such as
    // unzip2 does not pass as being inside unzip.
    target.path == base.path || target.path.startsWith(base.path + File.separator)
} catch (e: Exception) {
    // Any I/O error while resolving the paths counts as outside.
    false
}
