/*
 * Downloads a game file over HTTP Range requests, so an interrupted transfer resumes at the byte
 * count stored on its DownLoadGameInfo record, and then installs the result according to its
 * extension. startDownload builds a Retrofit call, registers it in DownloadGame.downloadingGames
 * and enqueues it. The response goes to handleResponseBody, which settles the offset and total
 * size, and then to writeStreamToFile, which streams the body into the file and reports through
 * DownloadCallback. installByFileType then sends apk files to the system installer, zip files
 * through unzipPackage and moveObbFiles, and apks or xapk files to XapkInstallerFactory. Each
 * stage persists the record's numeric downLoadState through the DAO, and both notification helpers
 * share one notification id and one channel id.
 */
package app.download

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as RetrofitResponse
import retrofit2.Retrofit

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.RomUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.download.DownLoadGameService
import com.talnono.gamevpn.download.XapkInstallerFactory
import com.talnono.gamevpn.mode.CallResponseData
import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.reportInstallResult
import com.talnono.gamevpn.util.showToast

import app.download2.DownloadUtil
import com.talnono.gamevpn.util.toJsonString

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.zeroturnaround.zip.ZipUtil

import com.permissionx.guolindev.PermissionX

object DownloadGameUtil {
    // The singleton under the name its Java and Kotlin callers use.
    @JvmField
    val instance: DownloadGameUtil = this
    /**
     * Retrofit delivers onFailure and onResponse on this pool instead of the main thread, so the
     * blocking reads and writes in writeStreamToFile stay off the UI thread; a cached pool can
     * give each concurrent download its own thread.
     */
    private val downloadCallbackExecutor = Executors.newCachedThreadPool()


    /**
     * Requests game.url from game.currentSize onward and writes it into path; the range parameter
     * is not read. Every result arrives asynchronously on downLoadCallbackListener, on a thread
     * from downloadCallbackExecutor.
     */
    fun startDownload(
        game: DownLoadGameInfo,
        path: String,
        downLoadCallbackListener: DownloadCallback,
        range: String = ""
    ) {
        val file = File(path)

        // The file must exist before file.length() and RandomAccessFile use it. mkdir creates only
        // the last missing directory level, and a creation failure is reported to the listener
        // before any request is sent.
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdir()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                downLoadCallbackListener.onFailure(e)
                return
            }
        }

        // 检查 currentSize 是否大于文件的实际大小
        if (game.currentSize > file.length()) {
            // Clamping keeps the resume offset inside the bytes really on disk; for example, a
            // stored currentSize of 5000 with a 3000-byte file makes the request and the seek
            // start at 3000, so no hole is left in the file.
            game.currentSize = file.length()  // 如果 currentSize 大于实际大小，则使用实际大小
        }
        // 首次下载和继续下载都从 currentSize 开始请求
        var rangeHead: String = if (game.totalSize == 0L) {
            "bytes=${game.currentSize}-"
        } else {
            "bytes=${game.currentSize}-"
        }

        // A new client is built for each call, so the interceptor captures only this game and its
        // optional header goes on this request alone. Sockets come from DownloadSocketFactory, and
        // the Connection: close header asks the server not to keep the connection open.
        val okHttpClient: OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .socketFactory(DownloadSocketFactory())
                .retryOnConnectionFailure(true)
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request: Request = chain.request()
                        val builder = request.newBuilder()
                        builder.addHeader("Connection", "close")
                        // In download_mode 1 with a non-empty h_key, the record's own header name
                        // and value pair is added to the request.
                        if (game.download_mode == 1 && game.h_key.isNotEmpty()) {
                            (" addHeader(data.h_key, data.h_value) " + game.h_key + " , " + game.h_value).logDebug()
                            builder.addHeader(game.h_key, game.h_value)
                        }
                        return chain.proceed(builder.build())
                    }
                })
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

        // Retrofit refuses to build without a base URL. callbackExecutor makes the Callback
        // methods below run on the shared pool.
        val retrofit =
            Retrofit.Builder()
                .baseUrl("https://www.gamehost.example")//加入主路径
                .callbackExecutor(downloadCallbackExecutor)
                .client(okHttpClient)
                .build()

        val call = retrofit.create(DownloadUtil.DownloadApi::class.java)
            .downloadRange(rangeHead, game.url)

        // Registering the call under the game id keeps it reachable while it runs;
        // hasActiveDownloads counts the entries of this same list.
        DownloadGame.downloadingGames.add(CallResponseData(game.id, call))

        "range ： $rangeHead".logDebug()
        //使用OKhttp的Response请求 开启下载

        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                "download call onFailure".logDebug()
                // A cancelled call is reported as a Throwable with the message "cancel", so
                // listeners can tell a stop apart from a network error by its message.
                if (call.isCanceled) {
                    downLoadCallbackListener.onFailure(Throwable("cancel"))
                } else {
                    downLoadCallbackListener.onFailure(t)
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: RetrofitResponse<ResponseBody>
            ) {
                "download call onResponse".logDebug()
                // onResponse fires for every HTTP status, so handleResponseBody has to check the
                // body itself.
                handleResponseBody(file, response, downLoadCallbackListener, game)
            }
        })
    }

    private fun handleResponseBody(
        file: File,
        response: RetrofitResponse<ResponseBody>,
        downloadListener: DownloadCallback,
        data: DownLoadGameInfo
    ) {
        // Retrofit gives a null body for a non-2xx status, so the else branch handles server
        // errors and the first branch handles only successful replies.
        if (response.body() != null) {
            "download  从response获取输入流以及总大小".logDebug()
            // A server that ignores the Range header answers with the whole file instead of 206,
            // so writing restarts at offset 0; for example, a currentSize of 3000 with a 200 reply
            // writes from byte 0.
            if (data.currentSize > 0 && response.code() != 206) {
                data.currentSize = 0
            }
            // totalSize is filled once and persisted. contentLength is -1 when the server sends no
            // length, so totalSize then stays 0 and writeStreamToFile reports 0 percent
            // throughout.
            if (data.totalSize == 0L && response.body()!!.contentLength() > 0L) {
                data.totalSize = response.body()!!.contentLength()
                getDownGameInfoDao()?.update(data)
            }
            ("download  totle response.body()!!.contentLength() : " + response.body()!!.contentLength()).logDebug()
            writeStreamToFile(
                file,
                response.body()!!.byteStream(),
                data.totalSize,
                downloadListener,
                data
            )
        } else {
            "download  从response获取输入流以及总大小0000".logDebug()
            "data  $data".logDebug()
            showToast("下载失败 请重试")
            // A reply without a body marks the record with state 44, persists it, and passes the
            // HTTP status code to the listener in the failure message.
            data.downLoadState = 44
            getDownGameInfoDao()?.update(data)
            downloadListener.onFailure(Throwable("download failed: ${response.code()}"))
        }
    }

    //下载的真实方法 ，把输入流写入文件
    private fun writeStreamToFile(
        file: File,
        inputStream: InputStream,
        totalLength: Long,
        downloadListener: DownloadCallback,
        info: DownLoadGameInfo
    ) {
        // onStart fires on the callback pool thread before any byte is written, and it also fires
        // when the stream turns out to be empty.
        downloadListener.onStart()
        var inputStream = inputStream
        var randomAccessFile: RandomAccessFile? = null

        // Mode "rw" opens the file without truncating it, so the bytes before currentSize survive,
        // and the seek puts the write position at the resume offset.
        randomAccessFile = RandomAccessFile(file, "rw")
        randomAccessFile.seek(info.currentSize)

        var currentLength: Long = info.currentSize
        "download writeFileFromIS2 currentLength:$currentLength ".logDebug()
        try {
            // The body is copied in chunks of bufferSize, 8 KB; a read may return fewer bytes, so
            // only len bytes of each chunk are written.
            val buffer = ByteArray(bufferSize)
            var len = 0
            while (true) {
                len = inputStream.read(buffer, 0, bufferSize)
                if (len == -1) {
                    break
                }
                randomAccessFile.write(buffer, 0, len)
                currentLength += len.toLong()
                // The percentage counts the resumed bytes too; for example, a resume from 3000 of
                // 12000 that then receives 3000 more reports 50. The multiplication is done in
                // Long before dividing, so the result is not truncated. info.currentSize is not
                // updated here, so the running byte count reaches callers only through the second
                // argument.
                downloadListener.onProgress(
                    if (totalLength > 0) (currentLength * 100 / totalLength).toInt() else 0,
                    currentLength
                )
            }

            // Success is reported as soon as read returns -1, whatever currentLength is compared
            // with totalLength.
            downloadListener.onSuccess(file.absolutePath)
        } catch (e: Exception) {
            "download IOException $e ".logDebug()
            e.printStackTrace()
            // Every exception from reading or writing is sent as a download_result event with its
            // message before the listener hears of it.
            reportEvent("download_result","Exception:"+e.message)

            downloadListener.onFailure(e)
        } finally {
            // Each stream is closed in its own try, so a failing close of the input stream still
            // lets the file be closed.
            try {
                inputStream.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            try {
                randomAccessFile.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }

    // 用于控制下载缓冲区大小
    const val bufferSize = 8 * 1024 // 默认为8KB
    // True only when more than one download runs: DownLoadGameService shows the "多个游戏" text on true.
    fun hasActiveDownloads(): Boolean {
        var flag = false
       try {
            " DownLoadListActivity.callList ${DownloadGame.downloadingGames}".logDebug()
           // Any exception while reading the list gives false instead of reaching the caller.
           flag= DownloadGame.downloadingGames.size>1
        } catch (e: Exception) {
            return false
        }
        return flag
    }

    /**
     * Dispatches on the extension of getDownloadFilePath, so the record's download_mode together
     * with its url or suffix decides which installer runs.
     */
    fun installByFileType(data: DownLoadGameInfo) {
        when (FileUtils.getFileExtension(getDownloadFilePath(data))) {
            "apk" -> {
                // State 33 is stored before the permission check, so the record keeps that state
                // even when the user is sent to the settings screen instead.
                data.downLoadState = 33
                getDownGameInfoDao()?.update(data)
                val file = File(getDownloadFilePath(data))
                // 检查是否有安装未知应用的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26, installing packages needs this app's unknown-sources
                    // permission. Without it the user is sent to its settings screen with request
                    // code 145, and the method returns without installing.
                    if (!App.context.packageManager.canRequestPackageInstalls()) {
                        // 如果没有权限，引导用户到设置页面开启权限
                        val intent =
                            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData("package:${App.context.packageName}".toUri())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // If MainActivity.activity is null, no screen opens, but the method still
                        // returns.
                        MainActivity.activity?.startActivityForResult(intent, 145)
                        return
                    }
                }
                if (FileUtils.isFileExists(file)) {
                    // An existing file goes to the system installer; a missing file is reported to
                    // the user and sent to reportInstallResult as a failure with the package name.
                    AppUtils.installApp(file)
                } else {
                    showToast("安装失败，apk文件不存在", true)
                    reportInstallResult(
                        "install_result",
                        mapOf<String, Any>(
                            "isSuccess" to false,
                            "error" to "\"安装失败，apk文件不存在\"",
                            "package_name" to data.packageName
                        ).toJsonString()
                    )
                }
            }

            "zip" -> unzipPackage(data)

            "apks", "xapk" -> requestPermissionAndInstallXapk(data)

            else -> showToast("未知的文件类型")
        }
    }

    // 请求权限并安装xapk文件
    fun requestPermissionAndInstallXapk(info: DownLoadGameInfo) {

        // Same unknown-sources gate as for apk files, but the settings screen is opened through
        // MainActivity.settingsLauncher and state 33 is persisted before returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !App.context.packageManager.canRequestPackageInstalls()) {
            // 如果没有权限，引导用户到设置页面开启权限
            val intent =
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData("package:${App.context.packageName}".toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MainActivity.settingsLauncher?.launch(intent)
            // 更新下载状态为待确认保存
            info.downLoadState = 33
            getDownGameInfoDao()?.update(info)
            return
        }

        // MainActivity.activity must be non-null, or this throws. State 33 is stored both when
        // PermissionX asks to explain the denied permissions and when the request ends without the
        // grant.
        PermissionX.init(MainActivity.activity!!).permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) // 权限被拒绝时执行的操作
            .onExplainRequestReason { _, _ ->
                showToast("您需要去应用程序设置当中手动开启读写权限")
                // 更新下载状态为待确认保存
                info.downLoadState = 33
                getDownGameInfoDao()?.update(info)
            }
            .request { granted, grantedList, deniedList ->
                if (granted) {
                    // Installing runs on the IO dispatcher after state 88 is persisted. Xiaomi
                    // devices go through installGame; other devices extract with the installer
                    // that prepareInstaller returns, and a null installer skips extraction.
                    MainScope().launch(Dispatchers.IO) {
                        info.downLoadState = 88

                        getDownGameInfoDao()?.update(info)

                        if (RomUtils.isXiaomi()) {
                            "createXapkInstallerXiaomi".logDebug()
                            XapkInstallerFactory.installGame(info)
                        } else {
                            "createXapkInstaller".logDebug()
                            XapkInstallerFactory.prepareInstaller(info)?.extractXapk(App.context)
                        }
                    }
                } else {
                    showToast("未获取到对应权限")
                    // 更新下载状态为待确认保存
                    info.downLoadState = 33
                    getDownGameInfoDao()?.update(info)

                }
            }
    }

    /**
     * On the IO dispatcher, unpacks filesDir/<id>.zip into filesDir/downloadGame/<id> and then
     * goes on to the permission and OBB step. The state goes to 55 before unpacking and 66 after
     * it; any exception sets 33, shows a toast and reports the failure with its message.
     */
    fun unzipPackage(info: DownLoadGameInfo) {
        val job = MainScope().launch(Dispatchers.IO) {


            info.downLoadState = 55
            getDownGameInfoDao()?.update(info)

            try {

                "解压缩 ： ${App.context.filesDir.absolutePath}/${info.id}.zip ".logDebug()

                val path = File(App.context.filesDir.absolutePath + "/downloadGame/" + info.id)

                //创建一个空文件夹
                path.mkdirs()

                val fis: FileInputStream = FileInputStream(
                    App.context.filesDir.absolutePath + "/" + info.id + ".zip"
                )

                // use closes the zip stream even when unpack throws.
                fis.use { ZipUtil.unpack(it, path) }

                info.downLoadState = 66
                "解压缩完成".logDebug()
                getDownGameInfoDao()?.update(info)

                // Runs on the IO thread of the unzip job, so the settings start and the permission
                // request below are called from that thread.
                requestPermissionAndInstall(info)

            } catch (e: Exception) {
                info.downLoadState = 33
                getDownGameInfoDao()?.update(info)
                ("unzip error :" + e.message).logDebug()
                showToast("解压失败")

                reportInstallResult(
                    "install_result",
                    mapOf<String, Any>(
                        "isSuccess" to false,
                        "error" to "解压失败:${e.message}",
                        "package_name" to info.packageName
                    ).toJsonString()
                )


            }
        }
        job.invokeOnCompletion {
            job.cancel()
        }
    }

    /**
     * Same gate as in requestPermissionAndInstallXapk, but the settings screen is started from the
     * application context, which needs the FLAG_ACTIVITY_NEW_TASK flag set just before the call.
     */
    private fun requestPermissionAndInstall(info: DownLoadGameInfo) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !App.context.packageManager.canRequestPackageInstalls()) {
            // 如果没有权限，引导用户到设置页面开启权限
            val intent =
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData("package:${App.context.packageName}".toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.context.startActivity(intent)
            // 更新下载状态为待确认保存
            info.downLoadState = 33
            getDownGameInfoDao()?.update(info)

            return
        }
        PermissionX.init(MainActivity.activity!!).permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) // 权限被拒绝时执行的操作
            .onExplainRequestReason { _, _ ->
                showToast("您需要去应用程序设置当中手动开启读写权限")
                // 更新下载状态为待确认保存
                info.downLoadState = 33
                getDownGameInfoDao()?.update(info)

            }
            .request { granted, grantedList, deniedList ->
                if (granted) {
                    // moveObbFiles runs in GlobalScope on the IO dispatcher, so it is not tied to
                    // any activity's lifecycle.
                    GlobalScope.launch(Dispatchers.IO) {
                        moveObbFiles(info)
                    }
                } else {
                    showToast("未获取到对应权限")
                    // 更新下载状态为待确认保存
                    info.downLoadState = 33
                    getDownGameInfoDao()?.update(info)

                }
            }

    }

    /**
     * Moves filesDir/downloadGame/<id>/<packageName> into external storage's
     * Android/obb/<packageName>, then hands an apk from the game directory to the installer. State
     * 88 is set first, 66 after the handoff, and 33 on any failure. A null info puts "null" into
     * both paths.
     */
    private fun moveObbFiles(info: DownLoadGameInfo?) {

        info?.let {
            it.downLoadState = 88
            getDownGameInfoDao()?.update(it)
        }
        "移动文件".logDebug()
        val obbDir =
                File(Environment.getExternalStorageDirectory().absolutePath + "/Android/obb/" + info?.packageName)
        ("移动文件   obbDir " + obbDir.absolutePath).logDebug()

        // mkdir creates only the final directory, so Android/obb itself must already exist.
        if (!obbDir.exists()) obbDir.mkdir()

        ("src:" + FileUtils.getFileByPath(App.context.filesDir.absolutePath + "/downloadGame/" + info?.id + "/" + info?.packageName).isDirectory).logDebug()
        ("dest:" + obbDir.isDirectory + " " + obbDir.absolutePath).logDebug()

        // 移动obb文件到指定目录
        try {
            // A failed move sets state 33 and returns before any install is tried.
            FileUtils.move(
                App.context.filesDir.absolutePath + "/downloadGame/" + info?.id + "/" + info?.packageName,
                obbDir.absolutePath
            )
        } catch (e: Exception) {
            e.printStackTrace()
            info?.let {
                it.downLoadState = 33
                getDownGameInfoDao()?.update(it)
            }
            return
        }


        "移动文件完成".logDebug()

        "安装 ".logDebug()

        // 安装APK文件
        val apkfile = File(getGameDownloadDir(info?.id))
        // listFiles returns null when the directory is missing or cannot be read, and both else
        // branches store state 33.
        if (apkfile.listFiles() != null) {
            if (apkfile.exists()) {
                ("apkfile :" + apkfile.listFiles()).logDebug()
                ("apkfile :" + apkfile.exists()).logDebug()
                var targetApkFile: File? = null
                // The last listed name that contains ".apk" wins, and since listFiles has no
                // defined order, the choice among several matches is not fixed; names such as
                // x.apks also match.
                apkfile.listFiles()?.forEach { file ->
                    ("apkfile :" + file.absolutePath).logDebug()
                    if (file.name.contains(".apk")) targetApkFile = file
                }
                targetApkFile?.let { AppUtils.installApp(it) }
                info?.let {
                    // State 66 is stored once the apk is handed to the installer, and also when no
                    // apk was found.
                    it.downLoadState = 66
                    getDownGameInfoDao()?.update(it)
                }
            } else {
                // 更新下载状态为待确认保存
                info?.let {
                    it.downLoadState = 33
                    getDownGameInfoDao()?.update(it)
                }
            }
        } else {
            // 更新下载状态为待确认保存
            info?.let {
                it.downLoadState = 33
                getDownGameInfoDao()?.update(it)
            }


        }
    }

    /**
     * Mode 0 uses filesDir/<id>.<extension of url>; for example, id 7 with a url ending in
     * game.apk gives filesDir/7.apk. Other modes append suffix unchanged, so the suffix has to
     * carry its own dot.
     */
    fun getDownloadFilePath(data: DownLoadGameInfo): String {
        return if (data.download_mode == 0) {
            App.context.filesDir.absolutePath + "/" + data.id + "." + FileUtils.getFileExtension(data.url)
        } else {
            App.context.filesDir.absolutePath + "/" + data.id + data.suffix
        }
    }

    /**
     * Directory that holds the unpacked zip contents; a null id gives a directory named "null".
     */
    fun getGameDownloadDir(id: Int?): String {
        return App.context.filesDir.absolutePath + "/downloadGame/" + id
    }

    /**
     * Looks the record up by id and restarts it through DownloadGame.instance.startService; an
     * unknown id or a null DAO does nothing.
     */
    fun resumeDownloadById(gameId: Int) {
        val game = getDownGameInfoDao()?.getGameById(gameId)
        game?.let {
            DownloadGame.instance.startService(game)
        }
    }

    /**
     * Same path as download_mode 0 in getDownloadFilePath, built from a bare id and url.
     */
    fun buildFilePath(id: Int?, url: String?): String {
        return App.context.filesDir.absolutePath + "/" + id + "." + FileUtils.getFileExtension(url)
    }

    /**
     * Posts the notification under the shared notificationId, so it replaces any earlier one;
     * tapping it opens MainActivity. On API 26 and above, createNotificationChannel2 has to have
     * created channelId first, or the system drops the notification.
     */
    fun showNotification(context: Context, title: String? = "") {
        // 创建通知栏
        TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(Intent(Intent.ACTION_VIEW, downloadUri.toUri()))
            getPendingIntent(1111, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // The built notification is kept in the shared field that startServiceNotification also
        // writes.
        notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.T0)
            .setContentTitle(title)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setAutoCancel(true)

            .build()
        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, notification!!)
        }
    }

    /**
     * Builds the same notification and then calls startForeground; a service started through
     * startForegroundService has to call startForeground promptly or the system stops it.
     */
    fun startServiceNotification(context: Service, title: String? = "") {
        // 创建通知栏
        TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(Intent(Intent.ACTION_VIEW, downloadUri.toUri()))
            getPendingIntent(1111, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.T0)
            .setContentTitle(title)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setAutoCancel(true)

            .build()


        val manager = NotificationManagerCompat.from(context)
        manager.notify(notificationId, notification!!)
        context.startForeground(notificationId, notification)
    }

    /**
     * Sends an intent with the action "close" to DownLoadGameService, and only while that service
     * is running.
     */
    fun stopDownloadService() {
        if (ServiceUtils.isServiceRunning(DownLoadGameService::class.java)) {
            "downLoadGameBgService".logDebug()
            Intent(App.context, DownLoadGameService::class.java).apply {
                putExtra("data", data)
                action = "close"
            }.let {
                try {
                    // Any exception from starting the service is logged and swallowed, so the
                    // caller never sees it.
                    ContextCompat.startForegroundService(App.context, it)

                } catch (e: Exception) {
                    e.message?.let { it1 -> it1.logDebug() }
                }
            }
        }
    }

    // 检查是否已经拥有持久的URI权限  检查是否已经获取了对应的持久化URI权限
    fun hasPersistedUriPermission(path: String = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb"): Boolean {
        // Matches uri.toString() exactly against path, so the percent-encoded form has to agree
        // character for character with the stored permission.
        App.context.contentResolver.persistedUriPermissions.forEach { persistedUriPermission ->
            "persistedUriPermission.uri.toString() : ${persistedUriPermission.uri}".logDebug()
            if (persistedUriPermission.uri.toString() == path)
                return true
        }
        return false
    }


    /**
     * 创建通知栏分组
     */
    fun createNotificationChannel2(context: Context) {

        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Define the notification channel

            val builder = NotificationChannel(
                channelId,
                "下载通知",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // setSound(null, null) makes the channel silent. Once a channel exists, the system
                // keeps its importance and sound, so later changes here do not affect a channel
                // that is already installed.
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setSound(null, null)
            }
            // Register the channel with the system
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(builder)
        }
    }

    /**
     * Holds the notification built last by either notification helper.
     */
    var notification: Notification? = null
    /**
     * One fixed id, so each notify call replaces the same notification and the foreground service
     * shows that same slot.
     */
    val notificationId = 1231231
    val downloadUri = "yb://download"
    val channelId = "8181011_id"
    const val poolSize = 8

}
