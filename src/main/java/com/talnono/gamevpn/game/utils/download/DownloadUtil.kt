/*
 * Downloads game packages over HTTP into the app cache directory, resuming partial files with a
 * Range header, then unpacks or installs them as apk, zip or xapk. download2 builds a Retrofit
 * call whose response goes through writeResponseToDisk2 and writeFileFromIS2, which write from the
 * stored byte offset and report to a DownloadListener on a shared thread pool; download instead
 * rewrites the file from byte 0. Each DownLoadGameInfo carries the offset, the total size and a
 * numeric state that is saved through downLoadInfoDao and posted to
 * HomeLiveData.downLoadStatusLiveData after each change. Zip installs run unZipPackage, then
 * requestPermisstionAndInstall, then installHasUnzipApp, while the notification helpers create one
 * channel and post or promote one shared notification.
 */
package com.talnono.gamevpn.game.utils.download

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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.model.CallResponseData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.tp.game.utils.download.DownloadListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.zeroturnaround.zip.ZipUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

// 支持断点续传的下载器
object DownloadUtil {

    /**
     * Passed to both Retrofit builders as the callbackExecutor, so onResponse and onFailure, and
     * with them all disk writing and listener calls, run on pooled background threads instead of
     * the main thread; a cached pool adds a thread for each download running at the same time.
     */
    private val downloadCallbackExecutor = Executors.newCachedThreadPool()

    /**
     * Starts a resumable download of data.url into path and returns at once. The file is created
     * first if missing so that its length can bound the resume offset. The call is enqueued and
     * then registered in DownLoadListActivity.callList, which hasDownLoadTask and
     * DownLoadTaskMoreThanOne count.
     */
    fun download2(data: DownLoadGameInfo, path: String, downloadListener: DownloadListener, range: String) {
        val file = File(path)
        if (!file.exists()) {
            // mkdir creates only the immediate parent, so a deeper missing directory makes
            // createNewFile throw, and that failure reaches onFail before any request is made.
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
        // If the saved offset is larger than the bytes on disk, it is pulled back to the file
        // length, e.g. a saved 5000 with a 3000-byte file resumes from 3000, so the seek in
        // writeFileFromIS2 never leaves a hole in the file.
        if (data.cuerrentSize > file.length()) {
            data.cuerrentSize = file.length()
        }
        // Whether or not the total size is known, the header is an open-ended range from the
        // current offset, e.g. offset 3000 gives "bytes=3000-", asking for everything from byte
        // 3000 to the end.
        val range = if (data.totalSize != 0L) {
            "bytes=${data.cuerrentSize}-"
        } else {
            "bytes=${data.cuerrentSize}-"
        }
        // 设置超时时间
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .socketFactory(DownloadSocketFactory()).retryOnConnectionFailure(true)
            .addInterceptor { chain ->
                val request = chain
                    .request()
                    .newBuilder()
                // The Connection: close header asks the server to end the connection after this
                // response rather than keep it open for reuse; each download2 call builds its own
                // client with this interceptor and 60-second timeouts.
                request.addHeader("Connection", "close")
                chain.proceed(request.build())
            }
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // The @Url argument passed to DownloadService overrides this base when data.url is
        // absolute, so the real address always comes from the record.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://dl.example")
            .callbackExecutor(downloadCallbackExecutor)
            .client(okHttpClient)
            .build()
        // Uses the two-argument overload so that the Range header is sent.
        val call = retrofit.create(DownloadService::class.java)
            .download(range, data.url)
        logD("range ： $range")
        val callResponseData = CallResponseData(
            data.id.toString(),
            call
        )
        // enqueue does not block; both callbacks below are delivered on downloadCallbackExecutor
        // threads.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                logD("download call onResponse")
                // Retrofit returns a null body() for non-2xx statuses, so writeResponseToDisk2
                // treats those as failures and everything else as data to write.
                writeResponseToDisk2(file, response, downloadListener,data)
            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                logD("download call onFailure")
                // A call stopped with Call.cancel(), for instance through the entry kept in
                // callList, also ends here; it is reported as "cancel" instead of the IO error so
                // the listener can tell it apart from a network failure.
                if (call.isCanceled) {
                    downloadListener.onFail(Throwable("cancel"))
                } else {
                    downloadListener.onFail(throwable)
                }
            }
        })
        // Each download2 call adds one entry keyed by the record id as a string.
        DownLoadListActivity.callList.add(
            CallResponseData(
                data.id.toString(),
                call
            )
        )
    }

    /**
     * Plain download without resume: the default OkHttp client is used, no Range header is sent,
     * and writeResponseToDisk overwrites path from byte 0. url must be absolute for the same
     * reason as in download2.
     */
    fun download(url: String?, path: String, downloadListener: DownloadListener, range: String = "bytes=0-") {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("https://dl.example")
            .callbackExecutor(downloadCallbackExecutor)
            .build()
        val call = retrofit.create(DownloadService::class.java)
            .download(url)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                writeResponseToDisk(path, response, downloadListener)
            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                downloadListener.onFail(throwable)
            }
        })
    }

    /**
     * Builds cacheDir/<id>.<extension FileUtils takes from url>, e.g. id 12 and ".../game.apk"
     * give ".../cache/12.apk". The apk branches look the file up here, and unZipPackage opens
     * cacheDir/<id>.zip, which is this same path when the url ends in zip.
     */
    fun getGamePath(id: String?, url: String?): String {
        return App.CONTEXT.cacheDir.absolutePath + "/" + id + "." + FileUtils.getFileExtension(url)
    }

    /**
     * Directory that unZipPackage unpacks into and installHasUnzipApp scans for the apk; those
     * methods also build the same string inline, so a change here must be mirrored there.
     */
    fun getUnzipDir(id: String?): String {
        return App.CONTEXT.cacheDir.absolutePath + "/downloadGame/" + id
    }

    /**
     * true while at least one call is registered in callList; any exception while reading the list
     * yields false.
     */
    fun hasDownLoadTask(): Boolean {
        return try {
            logD(" DownLoadListActivity.callList " + DownLoadListActivity.callList)
            DownLoadListActivity.callList.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * true only when two or more calls are registered.
     */
    fun DownLoadTaskMoreThanOne(): Boolean {
        return try {
            logD(" DownLoadListActivity.callList " + DownLoadListActivity.callList)
            DownLoadListActivity.callList.size > 1
        } catch (e: Exception) {
            false
        }
    }


    interface DownloadService {
        @GET
        @Streaming // 大文件需要加入这个判断防止下载过程中写入到内存中
        fun download(@Url url: String?): Call<ResponseBody>

        /**
         * Variant used by download2; a server that honours Range answers 206 Partial Content,
         * while any other 2xx status means the whole file is being sent.
         */
        @GET
        @Streaming
        /*
            Range是请求协议中的一个头部字段，用于指定请求文件的部分范围
            用于断点续传等多线程下载场景
         */
        fun download(@Header("Range") range: String, @Url url: String): Call<ResponseBody>
    }

    /**
     * Writer for download: with a body it streams everything into path through writeFileFromIS;
     * without one it logs an event and fails with the status code. It never touches a
     * DownLoadGameInfo.
     */
    internal fun writeResponseToDisk(
        path: String,
        response: Response<ResponseBody>,
        listener: DownloadListener
    ) {
        if (response.body() != null) {
            logD("download  totle response.body()!!.contentLength() : " + response.body()!!.contentLength())
            val file = File(path)
            val inputStream = response.body()!!.byteStream()
            // contentLength is -1 when the server gives no length, which writeFileFromIS treats as
            // unknown and reports progress 0.
            val totle = response.body()!!.contentLength()
            writeFileFromIS(file, inputStream, totle, listener)

        } else {
            addBuriedPointEvent("download_result", "从response获取输入流以及总大小:" + response.body()?.contentLength())
            listener.onFail(Throwable("response code ${response.code()}"))
        }
    }

    /**
     * Writer for download2: records the total size the first time it is seen, resets the offset
     * when the server did not send a partial response, then writes from info.cuerrentSize through
     * writeFileFromIS2.
     */
    internal fun writeResponseToDisk2(
        file: File,
        response: Response<ResponseBody>,
        listener: DownloadListener,
        info: DownLoadGameInfo?
    ) {
        if (response.body() != null) {
            logD("download  从response获取输入流以及总大小")

            if (info != null) {
                // The total is set only once because a resumed response reports just the remaining
                // bytes, e.g. a 10000-byte file resumed at 3000 reports 7000; keeping the first
                // full value keeps the percentage correct.
                if (info.totalSize == 0L && response.body()!!.contentLength() > 0L) { // 不重复赋值获取总大小，
                    info.totalSize = response.body()!!.contentLength()
                    downLoadInfoDao(App.CONTEXT)?.update(info)
                }
            }
            logD("download  totle response.body()!!.contentLength() : " + response.body()!!.contentLength())
            // Any status other than 206 means the server ignored Range and is sending the file
            // from its start, so writing restarts at offset 0 instead of appending the whole file
            // after the bytes already on disk.
            if (info != null && response.code() != 206) {
                info.cuerrentSize = 0L
            }
            val inputStream = response.body()!!.byteStream()
            // Progress in writeFileFromIS2 is measured against totalSize, so it stays 0 while no
            // total is known.
            writeFileFromIS2(file, inputStream, info?.totalSize!!, listener, info)
        } else {
            // 额外判断  避免response.body()为空时崩溃
            logD("download  从response获取输入流以及总大小0000")
            // The listener is told first; then the record gets state 44, is saved and is posted so
            // observers of the LiveData see the failure.
            listener.onFail(Throwable("response code ${response.code()}"))
            if (info != null) {
                info.downLoadState = 44 // 下载失败
                downLoadInfoDao(App.CONTEXT)?.update(info)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(info.downLoadState, info.id))
            }

        }
    }

    /**
     * Copies the stream into file from byte 0, reports a percentage after each chunk and the
     * absolute path at the end; both streams are closed in finally whether the copy succeeds or
     * throws.
     */
    private fun writeFileFromIS(
        file: File,
        inputStream: InputStream,
        totle: Long,
        listener: DownloadListener
    ) {

        listener.onStart()
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdir()
            }

            try {
                file.createNewFile()
                // Readable and executable by everyone (ownerOnly false) but writable only by the
                // owner.
                file.setReadable(true, false)
                file.setWritable(true, true)
                file.setExecutable(true, false)
            } catch (e: IOException) {
                e.printStackTrace()
                listener.onFail(e)
                addBuriedPointEvent("download_result", "IOException:" + e.message)
            }
        }
        var total = 0L
        var inputStream = inputStream
        var outputStream: OutputStream? = null
        try {
            val totalLong = totle
            // FileOutputStream without append truncates the file, so any earlier content is
            // replaced.
            outputStream = BufferedOutputStream(FileOutputStream(file))
            val data = ByteArray(8 * 1024)
            var len = 0
            var process = 0
            // read returns up to 8 KB per call and -1 at end of stream, which ends the loop.
            while ((inputStream.read(data, 0, data.size)).also { len = it } != -1) {
                outputStream.write(data, 0, len)
                total += len.toLong()
                // Percentage is computed in Long before toInt, e.g. 4 MB written of 8 MB gives 50;
                // multiplying by 100 in Long keeps large files from overflowing Int. With an
                // unknown length it stays 0.
                process = if (totalLong > 0) ((total * 100) / totalLong).toInt() else 0
                // This variant always reports 0 as the byte position.
                listener.onProgress(process, 0L)
            }
            val absolutePath = file.absolutePath
            // Finish is reported as soon as the stream ends; the byte count is not compared with
            // totle.
            listener.onFinish(absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            addBuriedPointEvent("download_result", "IOException:" + e.message)
            listener.onFail(e)
        } finally {
            // Each close has its own try so that a failure closing the input still lets the output
            // be flushed and closed.
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resumable copy: opens the file without truncating it, seeks to info.cuerrentSize and writes
     * each chunk from there, passing the listener both the percentage and the new absolute
     * position. info.cuerrentSize itself is not advanced here; only the listener receives the
     * position.
     */
    private fun writeFileFromIS2(
        file: File,
        inputStream: InputStream,
        totle: Long,
        listener: DownloadListener,
        info: DownLoadGameInfo
    ) {
        listener.onStart()
        var inputStream = inputStream
        var currentLength: Long = info.cuerrentSize
        var raf: RandomAccessFile? = null
        logD("download writeFileFromIS2 currentLength:$currentLength ")
        try {
            // "rw" creates the file if needed and keeps its existing bytes, unlike
            // FileOutputStream.
            raf = RandomAccessFile(file, "rw")
            // Because download2 clamps the offset to the file length, the seek lands inside the
            // file or at its end, and writing continues the earlier bytes.
            raf.seek(currentLength)
            val data = ByteArray(8 * 1024)
            var len = 0
            var process = 0
            while ((inputStream.read(data, 0, data.size)).also { len = it } != -1) {
                raf.write(data, 0, len)
                currentLength += len.toLong()
                // e.g. offset 3000 plus 2000 new bytes out of a total of 10000 gives (5000 * 100)
                // / 10000 = 50.
                process = if (totle > 0) ((currentLength * 100) / totle).toInt() else 0
                listener.onProgress(process, currentLength)
            }
            val absolutePath = file.absolutePath
            listener.onFinish(absolutePath)

        } catch (e: Exception) {
            logD("download IOException ${e.toString()} ")
            e.printStackTrace()
            addBuriedPointEvent("download_result", "Exception:" + e.message)
            listener.onFail(e)
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                raf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 申请获取读写权限
     */
    fun requestPermisstionAndDownload(
        activity: FragmentActivity,
        allGrantedBlock: (() -> Unit)?,
        notAllGranted: (() -> Unit)?
    ) {
        // Asks for read and write external storage; the request callback runs exactly one of the
        // two optional blocks, and a null block is simply skipped.
        PermissionX.init(activity)
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onForwardToSettings { scope, deniedList ->
                val message = "您需要去应用程序设置当中手动开启读写权限"
                // Only a toast is shown here; the settings screen is not opened from this block.
                toastSafe(
                    activity,
                    message
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    allGrantedBlock?.invoke()
                } else {
                    notAllGranted?.invoke()
                }
            }
    }

    // 安装下载好的vpn
    fun unZipAllTypeApk(activity: FragmentActivity, data: DownLoadGameInfo) {
        // Meizu devices are recorded in GameMainVpActivity.isMeizu before any install path runs.
        if (RomUtils.isMeizu()) {
            GameMainVpActivity.isMeizu = true
        }
        // Chooses the path from the url extension, e.g. ".../pack.zip" is unpacked and then
        // installed, ".apk" is installed directly, ".xapk" goes to the XAPK installer and anything
        // else only shows a toast.
        when (FileUtils.getFileExtension(data.url)) {
            "zip" -> {
                unZipPackage(data, activity)
            }
            "apk" -> {

                // State 33 is saved and posted before the installer is launched.
                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                val apkFile = File(getGamePath(data.id, data.url))
                if (FileUtils.isFileExists(apkFile)) {
                    // AppUtils.installApp only starts the system installer; this method does not
                    // wait for the result.
                    AppUtils.installApp(apkFile)
                } else {
                    // The toast runs on the main thread in the activity's lifecycleScope, so it is
                    // dropped if the activity is destroyed first.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.showShort("安装失败，apk文件不存在")
                    }
                    addBuriedPointEvent("install_result", "安装失败，apk文件不存在")
                }
            }
            "xapk" -> {
                requestPermisstionAndInstallXAPK(activity, data)
            }
            else -> {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtils.showShort("未知的文件类型")
                }
            }
        }
    }

    /**
     * Install without unpacking: a zip is expected to be unpacked already and goes straight to the
     * permission checks, the apk branch changes no state, and unknown extensions are ignored
     * without a message.
     */
    fun installAllTypeApk(activity: FragmentActivity, data: DownLoadGameInfo) {
        when (FileUtils.getFileExtension(data.url)) {
            "zip" -> {
                requestPermisstionAndInstall(activity, data)
            }
            "apk" -> {
                val apkFile = File(getGamePath(data.id, data.url))
                if (FileUtils.isFileExists(apkFile)) {
                    AppUtils.installApp(apkFile)
                } else {
                    // GlobalScope is not tied to the activity, so this toast shows even after the
                    // activity is gone.
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.showShort("安装失败，apk文件不存在")
                    }
                    addBuriedPointEvent("install_result", "安装失败，apk文件不存在")
                }
            }
            "xapk" -> {
                requestPermisstionAndInstallXAPK(activity, data)
            }
        }
    }

    // 外部调用的安装  zip类型的
    fun installHasUnzipApp(info: DownLoadGameInfo?) {
        // 将下载信息保存在数据库
        if (info != null) {

            // 修改安装信息
            info.downLoadState = 88
            // State 88 is saved and posted before any file is moved.
            downLoadInfoDao(App.CONTEXT)?.update(info)
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                info.downLoadState,
                info.id
            ))
        }
        // 安装之前先处理obb文件
        logD("移动文件")

        // Target is <external storage>/Android/obb/<packageName>; mkdir creates only this last
        // level, so Android/obb must already exist.
        val obbDir =
            File(Environment.getExternalStorageDirectory().absolutePath + "/Android/obb/" + info?.packageName)
        logD("移动文件   obbDir " + obbDir.absolutePath)
        if (!obbDir.exists()) {
            obbDir.mkdir()
        }
        logD(
            "src:" + FileUtils.getFileByPath(
                App.CONTEXT.cacheDir.absolutePath + "/downloadGame/" + info?.id + "/" + info?.packageName
            ).isDirectory
        )
        logD("dest:" + obbDir.isDirectory + " " + obbDir.absolutePath)

        try {
            // Moves the folder named after the package from the unzip directory into the obb
            // target; errors are printed and ignored so the apk install still goes ahead.
            FileUtils.move(
                App.CONTEXT.cacheDir.absolutePath + "/downloadGame/" + info?.id + "/" + info?.packageName,
                obbDir.absolutePath
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logD("移动文件完成")
        logD("安装 ")

        val unzipDir: String = getUnzipDir(info?.id)
        val unzipDirFile = File(unzipDir)
        // listFiles returns null when the directory is missing or is not a directory, so a failed
        // unpack stops here with state 33.
        if (unzipDirFile.listFiles() == null) {
            addBuriedPointEvent("install_result", "安装失败，未找到对应文件")
            if (info != null) {
                info.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(info)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    info.downLoadState,
                    info.id
                ))
            }
            return
        }
        // Second guard with its own event message; it likewise restores state 33 and stops.
        if (!unzipDirFile.exists()) {
            addBuriedPointEvent("install_result", "安装失败，apk文件不存在")
            if (info != null) {
                info.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(info)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    info.downLoadState,
                    info.id
                ))
            }
            return
        }
        logD("apkfile :" + unzipDirFile.listFiles())
        logD("apkfile :" + unzipDirFile.exists())
        // Only the top level of the unzip directory is scanned, and the last entry whose name
        // contains ".apk" wins; listFiles gives no fixed order, so with several apks the one
        // chosen can vary.
        var apkFile: File? = null
        unzipDirFile.listFiles()?.forEach {
            logD("apkfile :" + it.absolutePath)
            if (it.name.contains(".apk"))
                apkFile = it
        }
        if (apkFile != null) {
            // With no apk found, nothing is installed, yet state 66 is still set below.
            AppUtils.installApp(apkFile!!)
        }
        if (info != null) {
            // State 66 is written once the installer has been started or skipped, not when
            // installation completes.
            info.downLoadState = 66
            downLoadInfoDao(App.CONTEXT)?.update(info)
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                info.downLoadState,
                info.id
            ))
        }
    }

    /**
     * From API 26 installing needs the per-app unknown-sources permission; without it this opens
     * that settings screen, saves state 33 and returns, so the install must be triggered again
     * later. With it, storage permissions are requested and the XAPK install runs on the IO
     * dispatcher.
     */
    fun requestPermisstionAndInstallXAPK(activity: FragmentActivity, data: DownLoadGameInfo) {
        if (Build.VERSION.SDK_INT >= 26) {
            val haveInstallPermission: Boolean = App.CONTEXT.packageManager.canRequestPackageInstalls()
            if (!haveInstallPermission) { // 权限没有开启
                val packageURI = Uri.parse("package:${App.CONTEXT.packageName}")
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.CONTEXT.startActivity(intent)
                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
                return
            }
        }
        PermissionX.init(activity)
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onForwardToSettings { scope, deniedList ->
                val message = "您需要去应用程序设置当中手动开启读写权限"
                // Being sent to settings counts as a refusal here: after the toast the record is
                // set to 33.
                toastSafe(activity, message)

                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // If createXapkInstaller returns null, the safe call skips installXapk and the
                    // state is left unchanged.
                    GlobalScope.launch(Dispatchers.IO) {
                        val installer = createXapkInstaller(data)
                        installer?.installXapk(activity)
                    }
                } else {
                    toastSafe(activity, "未获取到对应权限")
                    data.downLoadState = 33
                    downLoadInfoDao(App.CONTEXT)?.update(data)
                    HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                        data.downLoadState,
                        data.id
                    ))
                }
            }
    }

    /**
     * 验证权限并安装
     */
    fun requestPermisstionAndInstall(activity: FragmentActivity, data: DownLoadGameInfo) {
        // Same unknown-sources and storage checks as requestPermisstionAndInstallXAPK, but a full
        // grant leads to installHasUnzipApp.
        if (Build.VERSION.SDK_INT >= 26) {
            val haveInstallPermission: Boolean = App.CONTEXT.packageManager.canRequestPackageInstalls()
            if (!haveInstallPermission) { // 权限没有开启
                val packageURI = Uri.parse("package:${App.CONTEXT.packageName}")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.CONTEXT.startActivity(intent)
                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
                return
            }
        }
        PermissionX.init(activity)
            .permissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onForwardToSettings { scope, deniedList ->
                val message = "您需要去应用程序设置当中手动开启读写权限"
                toastSafe(
                    activity,
                    message
                )

                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // installHasUnzipApp moves files and writes the database, so it runs on the IO
                    // dispatcher.
                    GlobalScope.launch(Dispatchers.IO) {
                        installHasUnzipApp(data)
                    }
                } else {
                    toastSafe(
                        activity,
                        "未获取到对应权限"
                    )

                    data.downLoadState = 33
                    downLoadInfoDao(App.CONTEXT)?.update(data)
                    HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                        data.downLoadState,
                        data.id
                    ))
                }
            }
    }

    /**
     * Runs on the IO dispatcher: posts and saves state 55, unpacks cacheDir/<id>.zip into
     * downloadGame/<id>, saves and posts 66, then returns to the main thread to check permissions
     * and install. Any exception while unpacking or saving sets 33 and shows a toast.
     */
    fun unZipPackage(data: DownLoadGameInfo, activity: FragmentActivity) {

        GlobalScope.launch(Dispatchers.IO) {
            data.downLoadState = 55 // 解压中
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                data.downLoadState,
                data.id
            ))
            downLoadInfoDao(App.CONTEXT)?.update(data)
            try {
                logD("解压缩 ：" + App.CONTEXT.cacheDir.absolutePath + "/" + data.id + ".zip ")
                val destDir =
                    File(App.CONTEXT.cacheDir.absolutePath + "/downloadGame/" + data.id)
                // mkdirs creates every missing level, including downloadGame itself.
                destDir.mkdirs()

                val inputStream =
                    FileInputStream(App.CONTEXT.cacheDir.absolutePath + "/" + data.id + ".zip")
                // use closes the FileInputStream even when unpack throws.
                inputStream.use { ZipUtil.unpack(it, destDir) }
                // 解压缩完成后修改状态，并检测是否需要安装
                data.downLoadState = 66
                logD("解压缩完成")
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
                // requestPermisstionAndInstall needs the activity for PermissionX, so it is
                // switched back to the main thread in the activity's lifecycleScope and skipped if
                // the activity was destroyed meanwhile.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    requestPermisstionAndInstall(activity, data)
                }
            } catch (e: Exception) {
                // 修改状态
                data.downLoadState = 33
                downLoadInfoDao(App.CONTEXT)?.update(data)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(
                    data.downLoadState,
                    data.id
                ))
                logD("unzip error :" + e.message)
                ToastUtils.showShort("解压失败")
                addBuriedPointEvent("install_result", "解压失败:" + e.message)
            }
        }
    }

    /**
     * The channel is created and referenced under this one id, so initDownloadNotification must
     * have run before either show method on Android 8.0 and later.
     */
    private const val notificationChannelId = "8181011_id"
    /**
     * One fixed id, so each show replaces the previous download notification instead of adding
     * another.
     */
    private const val DOWNLOAD_NOTIFICATION_ID = 1231231
    /**
     * Holds the most recently built notification; each show overwrites it.
     */
    private var notification: Notification? = null
    /**
     * Creates the silent channel on Android 8.0 and later and does nothing on older versions;
     * calling it again with the same id does not add a second channel.
     */
    fun initDownloadNotification(context: Context) {
        // 通知栏只需要初始化一次
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                "下载通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.lightColor = Color.BLUE
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            //关闭提示音
            notificationChannel.setSound(null, null)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Builds the notification, posts it and then calls startForeground with the same id, which
     * turns the calling service into a foreground service showing this notification.
     */
    fun showDownloadNotification(context: Service, title: String) {
        // Tapping the notification opens DownLoadListActivity and, through setAutoCancel,
        // dismisses it.
        notification =
            NotificationCompat.Builder(context, notificationChannelId).setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(title)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, DownLoadListActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .build()

        val notificationManager = NotificationManagerCompat.from(context)
        val id = DOWNLOAD_NOTIFICATION_ID
        notificationManager.notify(id, notification!!)
        context.startForeground(
            id,
            notification
        )
    }

    /**
     * Same notification for callers that are not a Service: it is only posted, and no
     * startForeground call is made.
     */
    fun showDownloadNotification(context: Context, title: String) {
        notification =
            NotificationCompat.Builder(context, notificationChannelId).setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(title)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, DownLoadListActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .build()

        val notificationManager = NotificationManagerCompat.from(context)
        val id = DOWNLOAD_NOTIFICATION_ID
        notificationManager.notify(id, notification!!)
    }
}
