/*
 * Downloads game packages with resumable HTTP range requests into app-private storage, then
 * installs them according to their file extension. downloadGame builds a Retrofit call that starts
 * at the saved currentSize, enqueues it and registers it in DownloadGame.callList.
 * writeResponseToDisk2 and writeFileFromIS2 append a response body at that offset and report
 * progress to a DownloadListener. installApp sends APK, ZIP, APKS and XAPK packages down separate
 * paths, each gated by install-source or storage permissions. After most transitions the
 * DownLoadGameInfo state is saved through downLoadInfoDao, and the notification helpers share one
 * channel id and one notification id.
 */
package com.talnono.gamevpn.download

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.CallResponseData
import com.talnono.gamevpn.util.DownloadUtil
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toast
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Singleton, so every field below is process-wide state shared by all downloads and installs.
 */
object DownloadGameUtil {
     /**
      * Holds the most recently built notification; each showDownloadNotification call replaces it.
      */
     var notification: Notification? = null
     const val sBufferSize = 8192
     val notificationChannelId = "8181011_id"
     val DOWNLOAD_NOTIFICATION_ID = 1231231
     /**
      * Retrofit delivers every download callback on this one cached pool, so disk writes in the
      * callback run off the main thread. Idle threads are reused and new ones are created when all
      * are busy.
      */
     private val downloadCallbackExecutor = Executors.newCachedThreadPool()

    /**
     * Mode 0 takes the extension from the URL, for example id 7 with a URL ending "a.apk" gives
     * filesDir/7.apk. Any other mode appends suffix directly, so suffix must carry its own dot,
     * for example ".xapk" gives filesDir/7.xapk.
     */
    fun getGamePath(data:DownLoadGameInfo):String{
        // 按下载模式拼接本地文件路径
        return if (data.download_mode==0){
            App.CONTEXT.filesDir.absolutePath+"/"+data.id+"."+ FileUtils.getFileExtension(data.url)
        }else{
            App.CONTEXT.filesDir.absolutePath+"/"+data.id+data.suffix
        }
    }

    /**
     * Plain string concatenation, so a null id gives a directory path that ends in "null".
     */
    fun getUnzipDir(id:Int?):String{
        return App.CONTEXT.filesDir.absolutePath+"/downloadGame/"+ id
    }
    fun downloadGame(
        data: DownLoadGameInfo,
        path: String,
        downloadListener: DownloadListener,
        range: String = ""
    ) {

        // The target file must exist before writeFileFromIS2 opens it for a seek. mkdir creates
        // only the last missing directory level.
        val file = File(path)
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdir()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                downloadListener.onFail(e)
                return
            }
        }


        // Clamps the resume offset to the bytes actually on disk. For example, a saved 5000 with a
        // 3000-byte file resumes from 3000, so the file never has a gap.
        if (data.currentSize > file.length()) {
            data.currentSize = file.length()
        }
        var range1 = ""
        // Both branches build an open-ended range from currentSize. With currentSize 0 this is
        // "bytes=0-", which asks for the whole file.
        if (data.totalSize == 0L)
            range1 =
                "bytes=${data.currentSize}-"
        else
            range1 = "bytes=${data.currentSize}-"
        // Each download gets its own client carrying this record's interceptor and the custom
        // socket factory. Connect, read and write each time out after 60 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .socketFactory(DownloadSocketFactory())
            .addInterceptor(DownloadInterceptor(data))
            .retryOnConnectionFailure(true)
            .build()

        // Retrofit needs a base URL to build; the request itself is given data.url.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.host.example")
            .callbackExecutor(downloadCallbackExecutor)
            .client(okHttpClient)
            .build()
        val downloadInterface = retrofit.create(DownloadUtil.DownloadService::class.java)


        val call = downloadInterface.download(range1, data.url)
        "range ： $range1".logD()
        // The call runs asynchronously. Storing it with data.id in DownloadGame.callList lets
        // other code find the in-flight call for a game.
        call.enqueue(DownloadCallback(file, downloadListener, data))
        DownloadGame.callList.add(
            CallResponseData(
                data.id,
                call
            )
        )
    }

    /**
     * Returns true only when more than one call is registered; any exception while reading the
     * list yields false.
     */
    fun DownLoadTaskMoreThanOne(): Boolean {
        return try {
            " DownLoadListActivity.callList ${DownloadGame.callList}".logD()
            DownloadGame.callList.size > 1
        } catch (e: java.lang.Exception) {
           false
        }
    }
    fun writeResponseToDisk2(
        file: File,
        response: Response<ResponseBody>,
        listener: DownloadListener,
        info: DownLoadGameInfo
    ) {
        // A missing body produces a toast and state 44, and the listener is not called on this
        // path.
        if (response.body() != null) {
            "download  从response获取输入流以及总大小".logD()
            //获取原始的body作为输入流
            if (info.totalSize == 0L && response.body()!!.contentLength() > 0L) {
                info.totalSize = response.body()!!.contentLength()
                downLoadInfoDao()?.update(info)
            }
            "download  totle response.body()!!.contentLength() : ${response.body()!!.contentLength()}".logD()
            writeFileFromIS2(file, response.body()!!.byteStream(), info.totalSize, listener, info)
        } else {
            "download  从response获取输入流以及总大小0000".logD()
            "data  $info".logD()
            "下载失败 请重试".toast()
            info.downLoadState = 44
            downLoadInfoDao()?.update(info)
        }
    }

    /**
     * Writes the stream into the file starting at info.currentSize. info itself is not updated
     * here; the running byte count goes only to the listener.
     */
    fun writeFileFromIS2(
        file: File,
        `is`: InputStream,
        totalLength: Long,
        listener: DownloadListener,
        info: DownLoadGameInfo
    ) {
        listener.onStart()

        // Opening in "rw" mode with a seek keeps the bytes already downloaded and overwrites from
        // the resume point onward.
        val randomAccessFile = RandomAccessFile(file, "rw")
        randomAccessFile.seek(info.currentSize)
        var currentLength = info.currentSize
        "download writeFileFromIS2 currentLength:${currentLength} ".logD()

        try {
            val buf = ByteArray(sBufferSize)
            var len = -1
            // Reads into a buffer of up to 8192 bytes until end of stream; a read returns -1 only
            // at the end.
            while (`is`.read(buf, 0, sBufferSize).also { len = it } != -1) {
                randomAccessFile.write(buf, 0, len)

                currentLength += len.toLong()
                // Multiplying in Long keeps large files from overflowing. For example, 8192 bytes
                // of 20000 gives 8192*100/20000 = 40. An unknown total of 0 always reports 0.
                val progress = if (totalLength > 0L) currentLength * 100 / totalLength else 0L
                listener.onProgress(progress.toInt(), currentLength)
            }

            val path = file.absolutePath
            // onFinish fires only after end of stream. A read or write exception skips it, logs a
            // buried-point event, and calls onFail instead.
            listener.onFinish(path)
        } catch (e: Exception) {
            "download IOException $e ".logD()
            e.printStackTrace()
            addBuriedPointEvent("download_result", "Exception:${e.message}")
            listener.onFail(e)
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // file be closed.
            try {
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                randomAccessFile.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * 判断当前下载的游戏包的后缀 APK APKS XAPK ZIP
     * 自动跳转安装界面
     * @param data DownLoadGameInfo
     */
    fun installApp(data: DownLoadGameInfo) {
        // Dispatches on the extension of the local path, not the URL. Matching is case-sensitive,
        // so an upper-case "APK" falls to the unknown-type toast.
        when (FileUtils.getFileExtension(getGamePath(data))) {
            "apk" -> {
                //跳转安装 判断是否有安装权限
                data.downLoadState = 33
                downLoadInfoDao()?.update(data)
                val file = File(getGamePath(data))

                // On Android 8+ without install-source permission, this opens the system settings
                // screen with request code 145 and installs nothing now. Older versions install
                // directly if the file exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !App.CONTEXT.packageManager.canRequestPackageInstalls()) {
                    val packageURI = Uri.parse("package:${App.CONTEXT.packageName}")
                    val intent =
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    //跳转系统设置管理未知位置应用权限
                    MainActivity.mainActivity?.startActivityForResult(intent, 145)
                } else {
                    if (FileUtils.isFileExists(file)) {
                        AppUtils.installApp(file)
                    } else {
                        "安装失败，apk文件不存在".toast(true)
                        addBuriedPointEvent("install_result", "安装失败，apk文件不存在")
                    }
                }
            }
            "zip" -> {
//                安装zip
                unZipPackage(data)

            }
            "apks" -> {
                requestPermissionAndInstallXAPK(data)
            }
            "xapk" -> {
                requestPermissionAndInstallXAPK(data)
            }
            else -> {
                "未知的文件类型".toast()
            }
        }
    }

    /**
     * 安装解压后的文件以及apk安装包
     * @param info DownLoadGameInfo?
     */
    fun installHasUnzipApp(info: DownLoadGameInfo?) {
        // State 88 is saved before the move and the install start.
        if (info != null) {
            info.downLoadState = 88
            downLoadInfoDao()?.update(info)
        }
        "移动文件".logD()


        // The OBB folder extracted under the unzip dir for this package name is moved into shared
        // storage's Android/obb. A failed move is only printed, and the APK install still goes
        // ahead.
        val obbDir =
            File(Environment.getExternalStorageDirectory().absolutePath + "/Android/obb/" + info?.packageName)
        "移动文件   obbDir ${obbDir.absolutePath}".logD()
        if (!obbDir.exists()) {
            obbDir.mkdir()
        }

        "src:${FileUtils.getFileByPath("${App.CONTEXT.filesDir.absolutePath}/downloadGame/${info?.id}/${info?.packageName}").isDirectory}".logD()
        "dest:${obbDir.isDirectory} ${obbDir.absolutePath}".logD()
        try {
            FileUtils.move(
                App.CONTEXT.filesDir.absolutePath + "/downloadGame/" + info?.id + "/" + info?.packageName,
                obbDir.absolutePath
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


        "移动文件完成".logD()
        "安装 ".logD()
        val apkfile = File(getUnzipDir(info?.id))
        // listFiles returns null when the unzip dir is missing or is not a directory. The state is
        // then set to 33 and nothing is installed.
        if (apkfile.listFiles() == null){
            if (info != null) {
                info.downLoadState = 33
                downLoadInfoDao()?.update(info!!)
            }
            return
        }
        if (!apkfile.exists()) {
            if (info != null) {
                info.downLoadState = 33
                downLoadInfoDao()?.update(info!!)
            }
            return
        }
        ("apkfile :" + apkfile.listFiles()).logD()
        ("apkfile :" + apkfile.exists()).logD()

        // Picks the last listed file whose name contains ".apk", which also matches ".apks" names.
        // The order of listFiles is not defined.
        val gameApk =
            apkfile.listFiles()?.map {
                ("apkfile :" + it.absolutePath).logD()
                if (it.name.contains(".apk"))
                    it else null
            }?.filterNotNull()
                ?.lastOrNull()
        if (gameApk != null) {
            AppUtils.installApp(gameApk)
        }
        // State 66 is saved right after the installer is launched, even when no APK was found.
        if (info != null) {
            info.downLoadState = 66
            downLoadInfoDao()?.update(info)
        }
    }

    /**
     * Splits into three routes: missing install-source permission defers the install, Android 11
     * to 12L need a document-tree grant on the OBB folder, and every other version asks for legacy
     * storage permissions.
     */
    fun requestPermissionAndInstallXAPK(info: DownLoadGameInfo) {

        //安装apks Android11 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!App.CONTEXT.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + App.CONTEXT.packageName)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Unlike installApp, this goes through an activity result launcher; the state is
                // saved as 33 and the install stops here.
                MainActivity.reqInstallAppPermission?.launch(intent)
                info.downLoadState = 33
                downLoadInfoDao()?.update(info)
                return
            }
        }
        // These exact SDK levels take the document-tree route. Lower and higher levels use the
        // PermissionX branch below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
        ) {
            // With a persisted grant, installation runs on the IO dispatcher in a fresh MainScope,
            // and the completion handler receives the job itself.
            if (hasDocumentFileObbPathPermission()) {
                val job = MainScope().launch(Dispatchers.IO) {
                    installXapkJob(info)
                }

                job.invokeOnCompletion(
                    cancelJobOnCompletion(
                        job,
                    )
                )

            } else {
                // Without a grant, this opens the system folder picker with the OBB folder as its
                // starting location. It asks for read, write and persistable access, and installs
                // nothing now.
                try {
                    //去设置 Android 11 obb文件权限
                    val uri =
                        Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fobb")
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                    intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                    MainActivity.reqDocumentFilePermission?.launch(intent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        } else {
            PermissionX.init(MainActivity.mainActivity)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onForwardToSettings { scope, deniedList ->
                    "您需要去应用程序设置当中手动开启读写权限".toast()
                    info.downLoadState = 33
                    downLoadInfoDao()?.update(info)
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {

                        val job = MainScope().launch(Dispatchers.IO) {

                            // State 88 is saved on the IO thread before the installer is built. If
                            // createXapkInstaller returns null, nothing is installed and the state
                            // stays 88.
                            info.downLoadState = 88
                            downLoadInfoDao()?.update(info)
                            val xApkInstaller = createXapkInstaller(info)
                            xApkInstaller?.installXapk(App.CONTEXT)
                        }

                        job.invokeOnCompletion(cancelJobOnCompletion(job))
                    } else {
                        "未获取到对应权限".toast()
                        info.downLoadState = 33
                        downLoadInfoDao()?.update(info)
                    }
                }
        }
    }

    /**
     * Same install-source gate as the XAPK path, but settings are opened through the application
     * context. The flow then continues only after both storage permissions are granted.
     */
    fun requestPermissionAndInstall(info: DownLoadGameInfo) {
        //安装apk Android11 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!App.CONTEXT.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + App.CONTEXT.packageName)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.CONTEXT.startActivity(intent)
                info.downLoadState = 33
                downLoadInfoDao()?.update(info)
                return
            }
        }
        PermissionX.init(MainActivity.mainActivity)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onForwardToSettings { scope, deniedList ->
                "您需要去应用程序设置当中手动开启读写权限".toast()
                info.downLoadState = 33
                downLoadInfoDao()?.update(info)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The granted branch moves the OBB files and starts the APK install on the IO
                    // dispatcher in GlobalScope.
                    GlobalScope.launch(Dispatchers.IO) {
                        installHasUnzipApp(info)
                    }
                } else {
                    "未获取到对应权限".toast()
                    info.downLoadState = 33
                    downLoadInfoDao()?.update(info)
                }
            }
    }

    fun unZipPackage(data: DownLoadGameInfo) {

        // Unzipping runs on the IO dispatcher. unZipPackageCompletion builds the handler from the
        // job so it can react when the job ends.
        val job = MainScope().launch(Dispatchers.IO) {
            unZipPackageJob(data)
        }
        job.invokeOnCompletion(unZipPackageCompletion(job))
    }

    /**
     * 创建下载通知的channel
     * @param context Context
     */
    fun initDownloadNotification(context: Context) {
        // Channels exist only on Android 8+, so on older versions nothing is created. This must
        // run before the show functions post to notificationChannelId on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "下载通知"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(notificationChannelId, channelName, importance)

            mChannel.setLightColor(Color.BLUE)
            // Keeps the content private on the lock screen; a null sound makes the channel silent.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mChannel.setSound(null, null)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * 显示下载通知
     * @param context Context
     */
    fun showDownloadNotification(context: Service, msg: String? = "") {
        // Posts the notification and then promotes the service to foreground under the same id, so
        // both refer to one notification. Tapping it opens MainActivity.
        notification = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(msg)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setPriority(1)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setAutoCancel(true)  //点击自动消失
            .build()
        NotificationManagerCompat.from(context).notify(DOWNLOAD_NOTIFICATION_ID, notification!!)
        context.startForeground(DOWNLOAD_NOTIFICATION_ID, notification)
    }

    /**
     * 显示下载通知
     * @param context Context
     */
    fun showDownloadNotification(context: Context, msg: String? = "") {
        // Same notification as the Service variant, but it is only posted, with no foreground
        // promotion.
        notification = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(msg)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setPriority(1)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setAutoCancel(true)  //点击自动消失
            .build()
        NotificationManagerCompat.from(context).notify(DOWNLOAD_NOTIFICATION_ID, notification!!)
    }
    /**
     * 重新下载游戏
     * @param gameId Int 游戏ID
     */

    fun reDownLoadGame(gameId: Int) {
        // An unknown id or a null DAO does nothing; otherwise the stored record is handed to the
        // background download service.
        val dao = downLoadInfoDao()?.getGameById(gameId)
        (dao)?.apply {
            DownloadGame.downLoadGameBgService(this)
        }
    }
    /**
     * 当前是否有读取obb目录 的权限
     * @return Boolean
     */
    fun hasDocumentFileObbPathPermission(
        path: String = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb"
    ): Boolean {

        // Returns true only if a persisted URI grant matches the given tree URI string exactly.
        // The check compares strings and never parses URIs, and with no persisted grants it
        // returns false.
        for (persistedUriPermission in App.CONTEXT.contentResolver.persistedUriPermissions) {
            "persistedUriPermission.uri.toString() : ${persistedUriPermission.uri}".logD()

            if (persistedUriPermission.uri.toString() == path
            ) {
                return true
            }
        }
       return false
    }
}
