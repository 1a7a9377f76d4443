package app.download

import android.content.Context
import android.content.Intent
import android.util.Log
import com.talnono.gamevpn.download.InstallActivity
import java.io.File

/**
 * Installs an xapk that holds several APKs: every .apk directly in the unzip folder is handed to
 * InstallActivity as one install session.
 */
class MultiApkInstaller(xapkPath: String, xapkUnzipOutputDir: File, private val gameId: String) : XapkExtractor(xapkPath, xapkUnzipOutputDir) {

    /**
     * Returns the path of the first .apk in the output directory, as SingleApkXapkInstaller does.
     */
    override fun getPackageName(): String? {
        return xapkUnzipOutputDir.listFiles()?.firstOrNull { it.isFile && it.name.endsWith(".apk") }?.absolutePath
    }

    override fun extract(xapkPath: String, context: Context) {
        val apkFilePaths = xapkUnzipOutputDir.listFiles()?.filter { it.isFile && it.name.endsWith(".apk") }
            ?.map { it.absolutePath } ?: emptyList()
        Log.d("install_open_apk_tag","multi apk xapk installer,enterInstallActivity")
        val intent = Intent(context, InstallActivity::class.java)
        intent.putExtra(InstallActivity.EXTRA_XAPK_PATH, xapkPath)
        intent.putStringArrayListExtra(InstallActivity.EXTRA_APK_PATH, ArrayList(apkFilePaths))
        intent.putExtra(InstallActivity.EXTRA_GAME_ID, gameId)
        // The context may be the application context, so the activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
