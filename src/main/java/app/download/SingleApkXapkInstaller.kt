/*
 * Handles an xapk whose unpacked directory contains a standalone apk. The first .apk file found
 * there stands in for the package, and extraction hands each .apk to the system installer and then
 * marks the game's download record. The gameId string is parsed when the object is built, so a
 * non-numeric id throws NumberFormatException. The record update runs on an IO coroutine and is
 * not awaited.
 */
package app.download

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.talnono.gamevpn.util.getDownGameInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class SingleApkXapkInstaller(xapkPath: String, xapkUnzipOutputDir: File,gameId: String) : XapkExtractor(xapkPath,xapkUnzipOutputDir) {
    val gameId = gameId.toInt()

    /**
     * Returns the absolute path of the first .apk in listing order, not a package name. It returns
     * null when the directory can't be listed or holds no apk.
     */
    override fun getPackageName(): String? {
        xapkUnzipOutputDir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.endsWith(".apk")) {
                return file.absolutePath
            }
        }
        return null
    }

    /**
     * Each .apk file starts its own install and its own record update, so several apks open the
     * installer several times.
     */
    override fun extract(xapkPath: String,context: Context) {
        xapkUnzipOutputDir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.endsWith(".apk")) {
                if (file.absolutePath.isNotEmpty()) {
                    Log.d("install_open_apk_tag","single apk xapk installer,openDownloadApk")
                    AppUtils.installApp(file);
                    updateGameInfo(gameId)
                }
            }
        }
    }

    fun updateGameInfo(id: Int){
        val updateJob = GlobalScope.launch(Dispatchers.IO) {
            getDownGameInfoDao()?.getGameById(id)?.let { item->
                // download state stored once the installer has been opened
                item.downLoadState = 66
                getDownGameInfoDao()?.update(item)
            }
        }
        updateJob.invokeOnCompletion {
            updateJob.cancel()
        }
    }
}
