/*
 * Installs an XAPK that contains several APKs. install gathers the absolute paths of the .apk
 * files lying directly in xapkUnzipOutputDir; subdirectories are not searched. It passes them,
 * with the XAPK path and gameId, to InstallActivity.
 */
package com.talnono.gamevpn.game.utils.download

import android.content.Context
import android.content.Intent
import com.fendavo.lib.XapkInstaller
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.logD
import java.io.File

//安装多apk的xapk
class MultiApkXapkInstaller(xapkPath: String, xapkUnzipOutputDir: File, private val gameId: String) :
    XapkInstaller(xapkPath, xapkUnzipOutputDir) {

    override fun install(xapkPath: String, context: Context) {
        val apkFilePaths =
            xapkUnzipOutputDir.listFiles().filter { it.isFile && it.name.endsWith(".apk") }
                .map { it.absolutePath }
        logD("xapkPath:$xapkPath   apkFilePaths:$apkFilePaths")
        enterInstallActivity(xapkPath, ArrayList(apkFilePaths),context)
    }

    private fun enterInstallActivity(xapkPath: String, apkFilePaths: ArrayList<String>, context: Context) {
        logD("apkFilePaths:$apkFilePaths")
        // Built and started from App.CONTEXT rather than the context parameter.
        val intent = Intent(App.CONTEXT, InstallActivity::class.java)
        intent.putExtra("xapk_path", xapkPath)
        intent.putStringArrayListExtra("apk_path", apkFilePaths)
        intent.putExtra("game_id",gameId)
        // NEW_TASK is needed to start an activity from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.CONTEXT.startActivity(intent)
    }
}
