/*
 * Installs one or more APK parts of a game as a single package through the platform
 * PackageInstaller, then records the outcome on the game's stored download record. After onCreate
 * reads the paths and game id from the launching intent, it checks that the app may install
 * packages, asking the user in system settings on Android 8.0 and later. It then streams every
 * part into one session on a background coroutine and commits it. The installer reports back by
 * starting this activity with a dedicated action, and onNewIntent turns that status into success,
 * a user confirmation step or failure. The isFileError flag is shared by all these paths and is
 * read once in finish, which decides how the download record is updated.
 */
package com.talnono.gamevpn.game.utils.download

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.FileUtils
import com.cc.ktx_ext_base.ext.*
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.*

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallActivity : AppCompatActivity() {

    /**
     * Request code that onActivityResult matches to recognise the return from the unknown-sources
     * settings screen.
     */
    private val REQ_INSTALL_PERMISSION = 145
    /**
     * Paths of the APK parts, written into the session in list order; null or empty ends the
     * activity as an error.
     */
    private var apkPaths: List<String>? = null
    private var gameId: String? = null
    private var job: Job? = null
    private var mSession: PackageInstaller.Session? = null
    /**
     * Read by finish: true gives the download record state 33 and deletes its unzip directory,
     * false gives state 66. It starts true, so any finish before a path sets it counts as an
     * error.
     */
    private var isFileError = true

    // layout resource holding tvProgressContent
    val layoutRes = 2131558454

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        val xapkPath = intent.getStringExtra("xapk_path")
        gameId = intent.getStringExtra("game_id")
        apkPaths = intent.getStringArrayListExtra("apk_path")
        // Every route into the install starts here, including a fresh launch by the installer's
        // status intent.
        startInstallPermissionSettingActivity()
    }


    private fun startInstallPermissionSettingActivity() {
        // canRequestPackageInstalls only exists from Android 8.0, so older versions go straight to
        // the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            //注意这个是8.0新API
            val packageURI = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            startActivityForResult(intent, REQ_INSTALL_PERMISSION)
        } else {
            installXapk()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_INSTALL_PERMISSION) {
            // The permission is checked again instead of trusting resultCode, since the user can
            // leave settings without granting it. If it is still denied, finish runs with
            // isFileError still true, so the record gets the error state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
                toast("未获取到应用安装权限")
                finish()
            } else {
                installXapk()
            }
        }
    }

    companion object {
        fun setHasCancle(boolean: Boolean) {
        }
    }

    fun updateGameInfo(error: Boolean) {
        // Nothing is updated for a null or empty game id.
        gameId?.let {
            if (it.isNotEmpty()) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Database work runs on the IO dispatcher; if no record exists for the id,
                    // only the status post below happens.
                    val downGameInfo = App.CONTEXT.downLoadInfoDao()?.getGameById(gameId!!)
                    downGameInfo?.let {
                        if (error) {
                            // On error the extracted files are deleted as well as the state being
                            // set.
                            it.downLoadState = 33
                            FileUtils.delete(
                                FileUtils.getFileByPath(
                                    DownloadUtil.getUnzipDir(
                                        it.id
                                    )
                                )
                            )
                        } else {
                            it.downLoadState = 66
                        }
                        App.CONTEXT.downLoadInfoDao()?.update(downGameInfo)

                    }
                    // Posted whether or not a record was found, so observers are told to refresh
                    // this game's status.
                    HomeLiveData.downLoadStatusLiveData
                        .postValue(Pair(0, gameId.toString()))
                }
            }
        }
    }

    /**
     * Launches the installer's confirmation screen; the contract passes the intent through
     * unchanged and wraps the raw result code and data.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(object : ActivityResultContract<Intent, ActivityResult>() {
            override fun createIntent(context: Context, intent: Intent): Intent {
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
                return ActivityResult(resultCode, intent)
            }
        }, ActivityResultCallback { activityResult ->
            Log.d("Install", "ActivityResult:$activityResult")
            Companion.setHasCancle(true)
            // Any answer from the confirmation screen clears the error flag. A non-OK result ends
            // the activity, while on OK the activity stays open and the final status arrives later
            // as a new intent.
            isFileError = false
            if (activityResult.resultCode != Activity.RESULT_OK) {
                finish()
            }
        })

    private fun installXapk() {
        this@InstallActivity.apply {
            // When the activity was started by the installer's status PendingIntent, that intent
            // is handed to onNewIntent instead of opening a new session.
            if ("com.xapk.installer.SESSION_INSTALLED" == intent.action) {
                onNewIntent(intent)
            }
            else if (apkPaths == null || apkPaths!!.isEmpty()) {
                "安装apk出错或已取消".showToast(this)
                isFileError = true
                finish()
            } else {
                 // The job is kept so onDestroy can cancel it; copying the files runs off the main
                 // thread.
                 job = GlobalScope.launch(Dispatchers.IO) {
                     try {
                         mSession = initSession()
                         val count = apkPaths?.size ?: 0
                         apkPaths?.forEachIndexed { index, path ->
                             withContext(Dispatchers.Main){
                                 // Views may only be touched on the main thread, hence the switch
                                 // for each label. With three parts the label shows 1/3, 2/3, then
                                 // 3/3.
                                 val tvProgressContent = findViewById<TextView>(R.id.tvProgressContent);
                                 tvProgressContent.setText("正在安装第${index + 1}/${count}部分")
                             }
                             "正在安装 apk $path".logd()
                             addApkToInstallSession(path, mSession)
                         }
                         // Commit happens only after every part has been written; an exception in
                         // any write skips it and lands in the catch below.
                         commitSession(mSession)
                     } catch (ex: Exception) {
                         "Install Exception:${ex}".logD()
                         withContext(Dispatchers.Main) {
                             "安装失败,请检查空间是否足够".showToast(this@InstallActivity)
                         }
                         this@InstallActivity.addBuriedPointEvent(
                             "install_result",
                             "安装失败:空间不够${ex.message}"
                         )
                         // The partly written session is abandoned so its staged data is dropped,
                         // and the error flag makes finish mark the record as failed.
                         abandonSession()
                         isFileError = true
                         finish()
                     }
                }

            }
        }
    }

    /**
     * All parts go into one full-install session, so the platform installs them together as one
     * package.
     */
    private fun initSession(): PackageInstaller.Session? {
        val packageManager = packageManager
        val packageInstaller = packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = packageInstaller.createSession(params)
        return packageInstaller.openSession(sessionId)
    }

    private suspend fun addApkToInstallSession(filePath: String, sessionParams: PackageInstaller.Session?) {
        // It's recommended to pass the file size to openWrite(). Otherwise installation may fail
        // if the disk is almost full.
        val apkFile: File = File(filePath)
        val apkTotalSize = apkFile.length()
        // Each file is written under its own file name, from offset 0, with its full length
        // declared up front. A null session gives a null stream, and every write below is then
        // skipped.
        val packageInSession: OutputStream? = sessionParams?.openWrite(
            FileUtils.getFileName(filePath), 0,
            apkTotalSize
        )
        // If the file cannot be opened, the session stream is closed before the exception
        // propagates to installXapk.
        val inputStream: InputStream = try {
            BufferedInputStream(FileInputStream(apkFile))
        } catch (e: Exception) {
            packageInSession?.close()
            throw e
        }
        try {
            val buffer = ByteArray(16384)
            var n: Int
            // read returns -1 only at end of stream. A 40000-byte file is copied in chunks of
            // 16384, 16384 and 7232 bytes.
            while (inputStream.read(buffer).also { n = it } >= 0) {
                packageInSession?.write(buffer, 0, n)
                "packageInSession write $n  总和:$apkTotalSize".logD()
            }
        }finally {
            // Both streams are closed on every exit; the installer expects the session's write
            // streams to be closed before commit.
            packageInSession?.close()
            inputStream.close()
            System.gc()
        }
    }

    private suspend fun commitSession(session: PackageInstaller.Session?) {
       try {
           "Install commitSession".logD()

           //Create a PendingIntent and use it to generate the IntentSender
           val intentSender = PendingIntent.getActivity(
               this@InstallActivity, 0,
               Intent(this@InstallActivity, InstallActivity::class.java).apply {
                   // The installer reports the outcome by starting this activity with this action;
                   // installXapk and onNewIntent both check for it.
                   action = "com.xapk.installer.SESSION_INSTALLED"
               },
               0
           ).intentSender

           // commit returns at once; the result arrives later through the intent sender, not here.
           session?.commit(intentSender)
           "Install commitSession  commit".logD()
           withContext(Dispatchers.Main){
               val tvProgressContent = findViewById<TextView>(R.id.tvProgressContent);
               tvProgressContent.setText("正在安装...")
           }

       }catch (ex :Exception){
           "Install 安装失败 ${ex}".logD()
           "安装失败".showToast(this@InstallActivity)
           this@InstallActivity.addBuriedPointEvent("install_result", "安装失败:${ex.message}")
           isFileError = true
           abandonSession()
           finish()
       }
    }

    /**
     * Abandoning drops the staged data and closing releases the handle; nothing happens if no
     * session was opened.
     */
    private fun abandonSession() {
        if (mSession != null) {
            mSession!!.abandon()
            mSession!!.close()
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        (
            "onNewIntentonNewIntentonNewIntent Install " + intent.action + " " + intent.extras?.getString(
                PackageInstaller.EXTRA_STATUS_MESSAGE
            )
        ).logD()
        if ("com.xapk.installer.SESSION_INSTALLED" == intent.action) {
            // -100 stays when the intent has no extras, which falls to the else branch and counts
            // as an error.
            var status = -100
            var statusMessage: String? = ""
            if (extras != null) {
                status =
                    extras.getInt(PackageInstaller.EXTRA_STATUS)
                statusMessage = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
            }
            "Install PACKAGE_INSTALLED_ACTION: $status $statusMessage".logD()
            when (status) {
                PackageInstaller.STATUS_SUCCESS -> {
                    "安装成功!".showToast(this@InstallActivity)
                    Log.d("InstallActivity", "Install 安装成功! $status, $statusMessage")
                    this@InstallActivity.addBuriedPointEvent("install_result", "安装成功!")
                    isFileError = false
                    finish()
                    return //download success installation end
                }
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    // extras cannot be null here, because the status can only equal
                    // PENDING_USER_ACTION when it was read from extras.
                    val confirmIntent = extras!!.get(Intent.EXTRA_INTENT) as Intent?
                    try {
                        // Throws if the confirm intent would open an activity of this app. A null
                        // confirm intent fails at the !! below. Both cases end in the catch, which
                        // finishes.
                        requireForeignConfirmIntent(confirmIntent)
                        launcher.launch(confirmIntent!!)
                    }catch (e : Exception){
                        ("Install PACKAGE_INSTALLED_ACTION: " +"$status $statusMessage").logD()
                        "安装失败".showToast(this@InstallActivity)
                        finish()
                    }

                }
                PackageInstaller.STATUS_FAILURE, PackageInstaller.STATUS_FAILURE_ABORTED, PackageInstaller.STATUS_FAILURE_BLOCKED, PackageInstaller.STATUS_FAILURE_CONFLICT, PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, PackageInstaller.STATUS_FAILURE_INVALID, PackageInstaller.STATUS_FAILURE_STORAGE -> {
                    Log.d("InstallActivity", "Install failed! $status, $statusMessage")
                    this@InstallActivity.addBuriedPointEvent("install_result", "安装失败,请重试 $status", Util.getDeviceBrand().toString())
                    // Failures reported by the installer clear the error flag, so the record gets
                    // state 66 and the extracted files are not deleted.
                    isFileError = false
                    finish()


                }
                else -> {
                    "安装失败,解压文件可能已丢失或损坏，请重试".showToast(this@InstallActivity)
                    Log.d(
                        "InstallActivity",
                        "Install Unrecognized status received from installer: $status"
                    )
                    this@InstallActivity.addBuriedPointEvent("install_result", "安装失败,解压文件可能已丢失或损坏，请重试 $status")
                    // Any other status, including -100 for missing extras, sets the error flag, so
                    // finish deletes the extracted files.
                    isFileError = true
                    finish()

                }
            }
        }
    }

    /**
     * Checks the installer's confirmation intent before it is launched. URI grant flags are
     * removed so no access to this app's content is passed along, and the intent must not resolve
     * to an activity in this app's own package. A null intent, or one that resolves to nothing,
     * passes.
     */
    private fun requireForeignConfirmIntent(confirmIntent: Intent?) {
        val target = confirmIntent ?: return
        target.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        val component = target.resolveActivity(packageManager)
        require(component == null || component.packageName != packageName) {
            "confirm intent resolves to own package"
        }
    }

    override fun finish() {
        // Every exit records the outcome first, so each path must set isFileError before calling
        // finish.
        updateGameInfo(isFileError)
        super.finish()
        // Turns off the closing animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a copy that is still running and abandons the session.
        job?.cancel()
        abandonSession()
    }
}
