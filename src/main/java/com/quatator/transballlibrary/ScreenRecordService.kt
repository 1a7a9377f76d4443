/*
 * Records a short clip of the screen and, for one of its two start actions, takes the clip's last
 * frame, sends it for image translation and turns the returned text boxes into overlay data. An
 * intent sets the path: onStartCommand launches startRecordAndTrans, which calls startRecording
 * (projection, then recorder, then a virtual display drawing into the recorder's surface), waits
 * two seconds and calls stopRecording. On ACTION_RECORD_VIDEO it then passes VIDEO_PATH to
 * getVideoThumb, which hands the frame to processScreenshot. The calls share the isRecording flag,
 * orientation, the screen metrics and the stored projection result. Results leave only through
 * ScreenRecordManager's LiveData fields and its callback.
 */
package com.quatator.transballlibrary

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import android.util.Log
import android.view.ViewGroup
import app.repository.AppContextHolder
import app.util.DeviceUtils
import app.util.PermissionHelper
import com.quatator.transballlibrary.net.HomeRepsitory
import com.quatator.transballlibrary.base.YResult
import floatball.ScreenRecordManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines run on MainScope's main dispatcher unless moved there explicitly; recording and frame
 * extraction are sent to Dispatchers.IO.
 */
class ScreenRecordService : Service(), CoroutineScope by MainScope() {
    private val TAG = "ScreenRecordService"

    private var screenWidth = 0
    private var screenHeight = 0
    private var screenDensity = 0

    /**
     * Result of the screen capture permission request, stored only by ACTION_START_RECORD_SERVICE
     * and reused by every later recording, including ACTION_RECORD_VIDEO runs, which never set it.
     */
    private var resultCode = 0
    private var resultData: Intent? = null
    private var mediaProjection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null

    /**
     * Guards against overlapping recordings; onStartCommand ignores a start action while it is
     * true.
     */
    private var isRecording = false
    /**
     * Updated by onConfigurationChanged and read when sizing the recorder and virtual display and
     * when offsetting OCR coordinates, so a change applies from the next recording.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Constant false, so createMediaRecorder always takes its 3× bitrate, 60 fps branch.
     */
    private val lowQuality = false

    /**
     * Last frame taken by getVideoThumb, replaced on each run that extracts one.
     */
    var bitmap: Bitmap? = null

    companion object{
        const val ACTION_START_RECORD_SERVICE = "start_record_service"
        const val ACTION_RECORD_VIDEO = "record_video"
        /**
         * Evaluated once, when the companion is first used; every recording writes this same file,
         * replacing the last clip.
         */
        val VIDEO_PATH = AppContextHolder.instance.context.cacheDir.absolutePath+"/screen.mp4"
    }
    /**
     * Returning null makes the service start-only; it cannot be bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    /**
     * Orientations other than portrait and landscape leave the previous value in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            DeviceUtils.instance.log("触发竖屏")
            orientation = Configuration.ORIENTATION_PORTRAIT
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            DeviceUtils.instance.log("触发横屏")
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }
        DeviceUtils.instance.log("newConfig $newConfig")
        super.onConfigurationChanged(newConfig)
    }
    /**
     * Needs resultData from an earlier ACTION_START_RECORD_SERVICE; if it is still null the !!
     * throws NullPointerException.
     */
    private fun createMediaProjection(): MediaProjection {
        Log.i(TAG, "Create MediaProjection")
        return (getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(
            resultCode,
            resultData!!
        )
    }
    /**
     * Builds a recorder that encodes H.264 from a surface into VIDEO_PATH, sized to the current
     * orientation.
     */
    private fun createMediaRecorder(): MediaRecorder {
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val date = Date(System.currentTimeMillis())
        val filename = format.format(date).replace(" ", "")
        val videoPath = VIDEO_PATH
        Log.i(TAG, "Create MediaRecorder")
        val mediaRecorder = MediaRecorder()
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder.setOutputFile(videoPath)
        DeviceUtils.instance.log("videoPath $videoPath")
        // Width takes the shorter side in portrait and the longer in landscape; metrics of 1080
        // and 2340 give 1080×2340 in portrait and 2340×1080 in landscape.
        mediaRecorder.setVideoSize(if(orientation == Configuration.ORIENTATION_PORTRAIT) min(screenHeight,screenWidth) else max(screenHeight,screenWidth),
            if(orientation == Configuration.ORIENTATION_PORTRAIT) max(screenHeight,screenWidth) else min(screenHeight,screenWidth))
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (lowQuality) {
            mediaRecorder.setVideoEncodingBitRate(1 * screenWidth * screenHeight)
            mediaRecorder.setVideoFrameRate(30)
            val bitRate = screenWidth * screenHeight / 1000
        } else {
            // Bitrate is three bits per pixel per second, so 1080×2340 gives 7,581,600 bps.
            mediaRecorder.setVideoEncodingBitRate(3 * screenWidth * screenHeight)
            mediaRecorder.setVideoFrameRate(60) //after setVideoSource(), setOutFormat()
            val bitRate = screenWidth * 5 * screenHeight / 1000
        }
        // A failed prepare is only printed and the recorder is still returned; its later start()
        // then throws IllegalStateException, which startRecording turns into false.
        try {
            mediaRecorder.prepare()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return mediaRecorder
    }
    /**
     * Uses the same dimensions as the recorder so frames fill the encoded size; the recorder's
     * surface exists only after prepare, and null comes back when there is no projection.
     */
    private fun createVirtualDisplay(): VirtualDisplay? {
        DeviceUtils.instance.log("mMediaProjection $mediaProjection")
        return mediaProjection?.createVirtualDisplay(TAG,
            if(orientation == Configuration.ORIENTATION_PORTRAIT) min(screenHeight,screenWidth) else max(screenHeight,screenWidth),
            if(orientation == Configuration.ORIENTATION_PORTRAIT) max(screenHeight,screenWidth) else min(screenHeight,screenWidth),
            screenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mediaRecorder?.surface,
            null,
            null)
    }
    /**
     * Called only for ACTION_START_RECORD_SERVICE; an ACTION_RECORD_VIDEO run uses values loaded
     * earlier, or zeros if none were.
     */
    private fun loadScreenMetrics() {
        screenWidth = DeviceUtils.instance.getScreenWidth()
        screenHeight = DeviceUtils.instance.getScreenHeight()
        screenDensity = DeviceUtils.instance.getDensityDpi()
    }
    override fun onCreate() {
        super.onCreate()
        // Starts ScreenRecordSuspendwindowService alongside this one when this service is first
        // created.
        startService(Intent(this,ScreenRecordSuspendwindowService::class.java))
    }
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // Releases any display, recorder and projection still held if the service is destroyed
        // mid-recording.
        stopRecording()
    }
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        DeviceUtils.instance.log("onStartCommand")
        when (intent.action) {
            ACTION_START_RECORD_SERVICE -> {
                // Falls back to 1 when the intent carries no resultCode.
                resultCode = intent.getIntExtra("resultCode", 1)
                resultData = intent.getParcelableExtra("data") as Intent?
                PermissionHelper.startForegroundService(this, "翻译服务中")
                loadScreenMetrics()
                // The flag is set before launching so that a repeated intent arriving before the
                // coroutine starts is ignored.
                if (!isRecording){
                    isRecording = true
                    launch {
                        //开始屏幕录制并获取翻译结果
                        startRecordAndTrans()
                    }
                }
            }
            ACTION_RECORD_VIDEO -> {
                if (!isRecording) {
                    isRecording = true
                    launch {
                        // Status 1 is posted before recording begins; passing false makes this the
                        // only path that extracts a frame and translates it.
                        ScreenRecordManager.instance.statusCode.postValue(1)
                        startRecordAndTrans(false)
                    }
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }
    //开始录屏
    private fun startRecording(): Boolean {
        // Order matters: the recorder must be prepared before the virtual display is created,
        // since the display draws into the recorder's surface.
        mediaProjection = createMediaProjection()
        mediaRecorder = createMediaRecorder()
        DeviceUtils.instance.log("mMediaProjection 2 $mediaProjection")
        virtualDisplay = createVirtualDisplay()
        try {
            mediaRecorder?.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return false
        }
        return true
    }
    //停止录屏
    private fun stopRecording() {
        // The display draws into the recorder's surface, so it is released before the recorder is
        // reset and released.
        if (virtualDisplay != null) {
            virtualDisplay!!.release()
            virtualDisplay = null
        }
        if (mediaRecorder != null) {
            mediaRecorder!!.setOnErrorListener(null)
            // The projection is stopped here before the recorder reset; the block below covers the
            // case with no recorder and clears the field.
            mediaProjection?.stop()
            mediaRecorder!!.reset()
            mediaRecorder!!.release()
            mediaRecorder = null
        }
        if(mediaProjection != null) {
            mediaProjection!!.stop()
            mediaProjection = null
        }
    }
    /**
     * coroutineScope suspends until the IO child ends, so the caller's coroutine finishes only
     * after recording and the follow-up wait.
     */
    private suspend fun startRecordAndTrans(skipThumb:Boolean = true){
        coroutineScope {
            launch(Dispatchers.IO) {
                isRecording = true
                if (!startRecording()) {
                    // A recorder that did not start leaves no clip to read; the 1 posted at
                    // record start is still followed by a 2.
                    stopRecording()
                    if (!skipThumb) ScreenRecordManager.instance.statusCode.postValue(2)
                    isRecording = false
                    return@launch
                }
                // The clip covers about two seconds; a further second passes after stopping before
                // the file is read.
                delay(2000)
                stopRecording()
                delay(1000)
                if (!skipThumb){
                    // getVideoThumb launches in the service's own scope, not this coroutineScope,
                    // so isRecording is cleared before the frame and translation finish.
                    getVideoThumb(VIDEO_PATH)
                }
                isRecording = false
            }
        }
    }
    /**
     * PNG is lossless, so the quality value 100 has no effect; I/O errors are only printed, and
     * the file may then be missing, which processScreenshot checks.
     */
    fun saveBitmap(bmp: Bitmap, file: File?) {
        try {
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    private fun getVideoThumb(path: String) {
        launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            DeviceUtils.instance.log("path : " + path)
            // The clip's duration metadata is in milliseconds; when it is null no frame is taken
            // and nothing downstream runs.
            retriever.setDataSource(path)
            val filelength =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            DeviceUtils.instance.log("filelength $filelength")
            filelength?.let {
                val seconds = it.toLong()
                // 获取指定时间位置的帧
                bitmap = retriever.getFrameAtTime(
                    (seconds * 1000 -10) ,  //单位为：微秒us
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                bitmap?.also { bitmap ->
                    DeviceUtils.instance.log("bitmap width: " + bitmap.width)
                    DeviceUtils.instance.log("bitmap height: " + bitmap.height)
                    processScreenshot(bitmap)
                }
                DeviceUtils.instance.log("bitmap : $bitmap")
            }
            // Released whether or not a frame was found.
            retriever.release()
        }
    }
    /**
     * Optionally greyscales the frame, saves it to a fixed cache file and sends that file for
     * translation, then maps each returned box to a ScreenRecordTextData.
     */
    private fun processScreenshot(bitmap: Bitmap?){
        var transBitmap = bitmap
        // Greyscale is applied only when the config's is_gray is exactly 1.
        if (ScreenRecordManager.instance.configResp?.is_gray == 1){
            transBitmap = transBitmap?.let { DeviceUtils.instance.toGrayscale(it) }
        }
        transBitmap?.let {
            DeviceUtils.instance.createFileIfAbsent(File(AppContextHolder.instance.context.cacheDir.absolutePath+ "/trans/trans.png"))
            // The same path as the line above, overwritten by every run.
            val file = File(AppContextHolder.instance.context.cacheDir.absolutePath+ "/trans/trans.png")
            saveBitmap(it,file)
            DeviceUtils.instance.log(" pic file : ${file.exists()}")
            if (file.exists()){
                // Translation runs in a separate MainScope on the main dispatcher, so
                // processScreenshot returns without waiting for it.
                MainScope().launch {
                    try {
                        val baiduRepository = HomeRepsitory()
                        // Source and target languages default to "kor" and "zh" when the config or
                        // its fields are absent.
                        val result = baiduRepository.translateImage(
                            file, ScreenRecordManager.instance.configResp?.init_language ?: "kor", ScreenRecordManager.instance.configResp?.target_language ?: "zh"
                        )
                        result?.let {
                            if (it is YResult.Success) {
                                val data = it.data
                                DeviceUtils.instance.log("baidu trans result : $data")
                                //获取notification的高度，该高度为控制栏的高度
                                var resourceId = applicationContext.resources
                                    .getIdentifier("status_bar_height", "dimen", "android")
                                // Falls back to 0 when the platform has no status_bar_height
                                // dimension.
                                val statusBarHeight =
                                    if (resourceId > 0) {
                                        applicationContext.resources
                                            .getDimensionPixelSize(resourceId)
                                    } else {
                                        0
                                    }
                                if (resourceId > 0) {
                                    DeviceUtils.instance.log("status bar height : ${applicationContext.resources
                                        .getDimensionPixelSize(resourceId)}")
                                }
                                val tmpData = mutableListOf<ScreenRecordTextData>()
                                data?.content?.forEach { item ->
                                    try {

                                        // The status bar offset comes off x in landscape and off y
                                        // in portrait; with a 63 px bar, portrait point (200, 500)
                                        // becomes x 200, y 437.
                                        val x = if(orientation == Configuration.ORIENTATION_LANDSCAPE) item?.points?.get(0)?.x?.let { it1 ->
                                            (it1 - statusBarHeight).toFloat()
                                        } ?: 0f else  item?.points?.get(0)?.x?.toFloat() ?: 0f

                                        val y = if(orientation == Configuration.ORIENTATION_LANDSCAPE) item?.points?.get(0)?.y?.toFloat() ?: 0f else  item?.points?.get(0)?.y?.let { it1 ->
                                            (it1 - statusBarHeight).toFloat()
                                        } ?: 0f

                                        // Width is points[1].x − points[0].x and height
                                        // points[3].y − points[0].y, both through pxToDp; a null
                                        // result falls back to WRAP_CONTENT.
                                        val width = item?.points?.get(1)?.x?.let { it1 ->
                                            PermissionHelper.pxToDp(
                                                it1 - item!!.points!![0]?.x!!)
                                        }
                                        val height = item?.points?.get(3)?.y?.let { it1 ->
                                            PermissionHelper.pxToDp(
                                                it1 - item!!.points!![0]?.y!!)
                                        }
                                        DeviceUtils.instance.log("textview width : $width")
                                        DeviceUtils.instance.log("textview height : $height")
                                        // A null ocrY makes the !! below throw, which the catch
                                        // turns into skipping this item; boxes at or above the
                                        // status bar line are dropped too.
                                        val ocrY = item?.points?.get(0)?.y?.let { it1 ->
                                            (it1 - statusBarHeight)

                                        }
                                        if (ocrY!! > 0){
                                            // Font size is the box height in dp times 0.7535,
                                            // truncated; if pxToDp returns 40, fontSize is 30.
                                            tmpData.add(
                                                ScreenRecordTextData(
                                                    x = x,
                                                    y = y,
                                                    content = item!!.dst ?: "",
                                                    fontSize = (item!!.points!![3]?.y?.let { it1 ->
                                                        PermissionHelper.pxToDp(
                                                            it1 - item!!.points!![0]?.y!!)
                                                    }!! * 0.7535).toInt(),
                                                    width = width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    height = height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                            )
                                        }
                                    }catch (e:Exception){
                                        // Any failure on one item only skips that item, so the
                                        // rest are still shown.
                                        e.message?.let { msg ->
                                            DeviceUtils.instance.log(msg)
                                        }
                                    }
                                }
                                // On success the list and status 2 are posted after the callback
                                // runs, in this order.
                                ScreenRecordManager.instance.apply {
                                    ballStyle -= 1
                                    onSuccessCallback.invoke()
                                    textDataList.postValue(tmpData)
                                    statusCode.postValue(2)
                                }
                            } else if (it is YResult.Error) {
                                val error = it.exception
                                DeviceUtils.instance.log("baidu error ${error.message}")
                                ScreenRecordManager.instance.statusCode.postValue(2)
                            }
                        }
                    }catch (e:Exception){
                        // Exceptions thrown by the request also end with status 2.
                        ScreenRecordManager.instance.statusCode.postValue(2)
                        DeviceUtils.instance.log("baidu trans error : ${e.message}")
                    }
                }
            }
        }
        // Posted on every call right after the translation is launched, before its result arrives
        // and even when no file was written.
        ScreenRecordManager.instance.serviceRunning.postValue(true)
    }
}
