/*
 * Installs one or more APK files for a downloaded game through the platform PackageInstaller,
 * using a single full-install session. On creation the activity reads the game id and APK path
 * list from its intent and checks that it may install unknown apps, sending the user to settings
 * first if not. An IO coroutine then copies each APK into one session and commits it with a
 * PendingIntent aimed back at this activity. The installer's status returns through onNewIntent,
 * which either launches the system confirmation screen or finishes. Each branch sets
 * deleteOnFinish before finish, and finish uses that flag to record the outcome in the game's
 * database row.
 */
package com.talnono.gamevpn.download

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.reportInstallResult
import app.download.DownloadGameUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import com.talnono.gamevpn.util.toJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallActivity : AppCompatActivity() {
    private var xapkPath: String? = null
    private var gameId: String? = null
    /**
     * Paths written into the session, in list order; a null or empty list ends the activity before
     * any session is created.
     */
    private var apkPaths: List<String>? = null
    private val installPermissionRequestCode = 145
    private val unknownSourcesRequestCode = 146
    /**
     * Launches the confirmation intent from a STATUS_PENDING_USER_ACTION callback; the contract
     * passes the intent through unchanged and wraps the raw code and data into an ActivityResult.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        object : ActivityResultContract<Intent, ActivityResult>() {
            override fun createIntent(context: Context, input: Intent): Intent = input

            override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
                ActivityResult(resultCode, intent)
        }
    ) { result: ActivityResult ->
        Log.d("Install", "ActivityResult:$result")
        // Clearing deleteOnFinish keeps the download if the activity closes here; on RESULT_OK the
        // activity stays open for the next installer status in onNewIntent.
        activityResultReceived = true
        deleteOnFinish = false
        if (result.resultCode != RESULT_OK) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from settings, the permission is checked again on API 26+, and installation starts
        // only if it was granted; below API 26 it starts directly.
        if (requestCode == installPermissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
                "未获取到应用安装权限".showToast()
                finish()
            } else {
                // 权限已申请，立即安装
                installXapk()
            }
        }

    }

    private fun getLayoutId(): Int {
        return R.layout.activity_install
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Any extra may be absent: a missing APK list is handled in installXapk, and a missing
        // game id makes updateGameInfo do nothing.
        xapkPath = intent.getStringExtra(EXTRA_XAPK_PATH)

        gameId = intent.getStringExtra(EXTRA_GAME_ID)

        apkPaths = intent.getStringArrayListExtra(EXTRA_APK_PATH)

        checkInstallPermission()
    }


    /**
     * Open install session, set by installXapk and cleared after commit so that abandonSession
     * leaves a committed session alone.
     */
    private var session: PackageInstaller.Session? = null
    private var installJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        installJob?.cancel()
        abandonSession()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        "onNewIntentonNewIntentonNewIntent Install ${intent.action} ${intent.extras?.getString("android.content.pm.extra.STATUS_MESSAGE")}".logDebug()
        // Only intents with this action are handled. Without extras the status stays -100, which
        // falls through to the else branch.
        if (ACTION_SESSION_INSTALLED == intent.action) {
            var status = -100
            var message = ""
            if (extras != null) {
                status = extras.getInt(PackageInstaller.EXTRA_STATUS)
                message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE).toString()
            }
            "Install PACKAGE_INSTALLED_ACTION: $status $message".logDebug()
            when (status) {
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    // 需要用户确认，拉起系统的安装确认界面
                    val intent = extras!!.get(Intent.EXTRA_INTENT) as Intent
                    try {
                        launcher.launch(intent)
                    } catch (e: Exception) {
                        "Install PACKAGE_INSTALLED_ACTION: $status $message".logDebug()
                        "安装失败".showToast()
                        finish()
                    }
                }
                PackageInstaller.STATUS_SUCCESS -> {
                    "安装成功!".showToast()
                    Log.d("InstallActivity", "Install 安装成功! $status, $message")
                    // With deleteOnFinish false, finish sets the row's state to 66 and keeps the
                    // files.
                    reportInstallResult("install_result", mapOf("isSuccess" to true).toJsonString())
                    deleteOnFinish = false
                    finish()
                }
                PackageInstaller.STATUS_FAILURE,
                PackageInstaller.STATUS_FAILURE_BLOCKED,
                PackageInstaller.STATUS_FAILURE_ABORTED,
                PackageInstaller.STATUS_FAILURE_INVALID,
                PackageInstaller.STATUS_FAILURE_CONFLICT,
                PackageInstaller.STATUS_FAILURE_STORAGE,
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE,
                -> {
                    // The listed failure codes report the status and message, keep the downloaded
                    // files and end the activity.
                    Log.d("InstallActivity", "Install failed! $status, $message")
                    reportInstallResult(
                        "install_result",
                        mapOf("isSuccess" to false, "error" to "安装失败:$status, $message").toJsonString()
                    )

                    deleteOnFinish = false
                    finish()

                    return

                }
                else -> {
                    "安装失败,解压文件可能已丢失或损坏，请重试".showToast()
                    // Any unlisted status, including -100 from missing extras, reports this app's
                    // packageName and finishes with deletion.
                    Log.d("InstallActivity", "Install Unrecognized status received from installer: $status")
                    reportInstallResult(
                        "install_result",
                        mapOf(
                            "isSuccess" to false,
                            "error" to "安装失败,解压文件可能已丢失或损坏，请重试 $status",
                            "package_name" to packageName
                        ).toJsonString()
                    )
                    // 结束时删除安装包并更新数据库状态
                    deleteOnFinish = true
                    finish()

                }
            }
        }
    }

    /**
     * Creates a MODE_FULL_INSTALL session and opens it; the caller holds it until commit or
     * abandon.
     */
    private fun createSession(): PackageInstaller.Session {
        val packageInstaller = packageManager.packageInstaller
        val identifier =
            packageInstaller.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        return packageInstaller.openSession(identifier)
    }


    /**
     * Streams one APK into the session under its file name, declaring the full file length up
     * front.
     */
    private suspend fun copyApkToSession(apkPath: String, session: PackageInstaller.Session?) {
        // 获取APK文件的大小
        val apkSize = File(apkPath).length()
        // 使用session打开输出流并写入APK数据
        val output: OutputStream? = session?.openWrite(FileUtils.getFileName(apkPath), 0, apkSize)
        val input: InputStream = try {
            BufferedInputStream(FileInputStream(apkPath))
        } catch (e: Exception) {
            output?.close()
            throw e
        }
        try {
            val buffer = ByteArray(16384) // 16KB的缓冲区
            var bytesRead: Int
            // read returns -1 only at end of file, so every chunk is copied until then; a
            // 40,000-byte APK goes in as 16384, 16384 and 7232 bytes.
            while (input.read(buffer).also { bytesRead = it } >= 0) {
                output?.write(buffer, 0, bytesRead)
            }
        } finally {
            // 确保输入和输出流被关闭，即使发生异常
            output?.close()
            input.close()
            System.gc()
        }
    }


    private suspend fun commitSession(session: PackageInstaller.Session?) {
        try {
            "Install commitSession".logDebug()
            // The status callback targets this class with the custom action, so it arrives either
            // in onNewIntent or through onCreate of a new instance, which installXapk redirects.
            val intent = Intent(this, InstallActivity::class.java)
            intent.setAction(ACTION_SESSION_INSTALLED)

            val mFlag = 0

            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent, mFlag
            )
            session?.commit(pendingIntent.intentSender)
            // After commit the session belongs to the installer, so the field is dropped.
            this.session = null
            "Install commitSession  commit".logDebug()
        } catch (e: Exception) {
            "Install 安装失败 $e".logDebug()
            "安装失败".showToast()
            // A failed commit abandons the session and finishes with deletion of the downloaded
            // files.
            deleteOnFinish = true
            abandonSession()
            finish()
        }
    }


    private fun abandonSession() {
        session?.apply {
            abandon()
            close()
        }
        session = null
    }

    private var deleteOnFinish = true
    /**
     * Every exit path goes through here, so the row is updated once per finish call with the
     * current deleteOnFinish; the exit transition is suppressed.
     */
    override fun finish() {
        updateGameInfo(deleteOnFinish)
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun updateGameInfo(delete: Boolean) {
        if (gameId.isNullOrEmpty() == false) {
            GlobalScope.launch(Dispatchers.IO) {
                // This runs on a global IO coroutine, so it is not tied to the finishing activity;
                // a missing row leaves nothing changed.
                val gameInfo = getDownGameInfoDao()?.getGameById(this@InstallActivity.gameId?.toInt()!!)
                if (gameInfo != null) {
                    // When delete is true the state becomes 33 and the game's download directory
                    // is removed; when it is false the state becomes 66 and the files stay.
                    if (delete) {
                        // 安装失败
                        gameInfo.downLoadState = 33
                        FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getGameDownloadDir(gameInfo.id)))
                    } else {
                        gameInfo.downLoadState = 66
                    }
                    getDownGameInfoDao()?.update(gameInfo)
                }
            }
        }
    }


    private fun installXapk() {
        // An instance started by the installer callback goes straight to status handling instead
        // of opening another session.
        if (ACTION_SESSION_INSTALLED == intent.action) {
            onNewIntent(intent)
            return
        }
        if (apkPaths == null || apkPaths!!.isEmpty()) {
            "安装apk出错或已取消".showToast()
            deleteOnFinish = true
            finish()
            return
        }
        // Copying and committing run off the main thread, while abandonSession on the main thread
        // reads the same session field.
        installJob = MainScope().launch(Dispatchers.IO) {

            try {
                session = createSession()
                val unifiedTaskSize = apkPaths?.size ?: 1
                // All APKs go into the same session, so they are committed together as one
                // install.
                apkPaths?.forEachIndexed { _, path ->
                    // 每个安装包写入前先切换一次主线程
                    withContext(Dispatchers.Main) {
                    }
                    "正在安装 apk $path".logDebug()
                    copyApkToSession(path, session)
                }
                commitSession(session)
            } catch (e: Exception) {
                "Install Exception:$e".logDebug()
                // Errors from creating or writing the session land here: the session is abandoned
                // and the downloaded files are deleted on finish.
                withContext(Dispatchers.Main) {
                    "安装失败".showToast()
                }
                reportInstallResult(
                    "install_result",
                    mapOf("isSuccess" to false, "error" to "安装失败:空间不够" + e.message).toJsonString()
                )
                abandonSession()
                deleteOnFinish = true
                finish()
            }

        }
        installJob?.invokeOnCompletion { installJob?.cancel() }
    }

    companion object {
        const val TAG = "InstallActivity"
        /**
         * Marks intents returning from the installer's PendingIntent; both onNewIntent and
         * installXapk check for it.
         */
        const val ACTION_SESSION_INSTALLED = "com.xapk.installer.SESSION_INSTALLED"
        const val EXTRA_XAPK_PATH = "xapk_path"
        const val EXTRA_APK_PATH = "apk_path"
        const val EXTRA_GAME_ID = "game_id"
        /**
         * Process-wide flag set when the confirmation screen returns; nothing here resets it.
         */
        var activityResultReceived = false
    }

    private fun checkInstallPermission() {

        // 未获得安装未知应用权限时，先跳转到设置页申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            val intent: Intent = Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:$packageName")
            )
            startActivityForResult(intent, installPermissionRequestCode)
        } else {
            // 权限已申请，立即安装
            installXapk()
        }
    }
}
