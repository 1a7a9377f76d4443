/*
 * Captures a short screen clip through MediaProjection, takes its final frame, runs Tesseract OCR
 * on it and posts the recognized characters with their positions to ScreenRecordViewModle for the
 * floating window. onStartCommand stores the capture permission result and launches
 * startRecordAndTrans. That method records for about two seconds, tears the capture down in
 * releaseObj, then hands videoPath to getVideoThumb, which extracts the frame and calls test. The
 * isRecording flag keeps a new request from starting while a capture is in flight.
 * onConfigurationChanged keeps screenOrientation current so the recorder and the virtual display
 * are sized the same way.
 */
package com.talnono.gamevpn.tasker

import android.annotation.SuppressLint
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

import com.blankj.utilcode.util.ScreenUtils
import com.cc.ktx_ext_base.ext.getScreenHeight
import com.cc.ktx_ext_base.ext.getScreenWidth
import com.cc.ktx_ext_base.ext.logd
import com.googlecode.tesseract.android.TessBaseAPI
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.model.ScreenRecordTextData
import com.talnono.gamevpn.game.ui.games.suspendwindow.ScreenRecordSuspendwindowService
import com.talnono.gamevpn.game.ui.games.suspendwindow.ScreenRecordViewModle
import com.talnono.gamevpn.game.ui.games.suspendwindow.Utils
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.logI
import com.talnono.gamevpn.openvpn.OpenVpnManager

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A started service only, since onBind returns null; coroutines launched here run in MainScope and
 * are cancelled in onDestroy.
 */
class ScreenRecordService : Service(), CoroutineScope by MainScope() {

    private val TAG = "ScreenRecordService"
    /**
     * Permission result from the screen-capture consent flow, read from the start_record_service
     * intent; record_video reuses it, so that action needs an earlier start_record_service or
     * createMediaProjection fails on the null data.
     */
    private var mResultCode = 0
    private var mResultData: Intent? = null
    private var mMediaProjection: MediaProjection? = null
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Filled by getScreenBaseInfo and zero until start_record_service arrives.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var mScreenDensity = 0
    private var mVirtualDisplay: VirtualDisplay? = null

    /**
     * Chooses between the lower and higher bitrate and frame-rate profiles in createMediaRecorder.
     */
    private var isVideoSd = false

    companion object {
        /**
         * One fixed file in the cache directory that each recording overwrites; the recorder
         * writes it and getVideoThumb reads it.
         */
        val videoPath = App.CONTEXT.cacheDir.absolutePath + "/screen" + ".mp4"
    }

    /**
     * Read only when the recorder and virtual display are created, so a rotation affects the next
     * recording, not the current one.
     */
    private var screenOrientation = Configuration.ORIENTATION_PORTRAIT

    var bitmap: Bitmap? = null

    /**
     * Runs on an IO coroutine of its own, so the caller returns before OCR finishes; a missing
     * duration skips OCR entirely.
     */
    private fun getVideoThumb(path: String) {
        launch(Dispatchers.IO) {
            val media = MediaMetadataRetriever()
            logD("path" + " : " + path)
            media.setDataSource(path)
            val filelength = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            logD("filelength ${filelength}")
            filelength?.apply {
                // Duration metadata is milliseconds and getFrameAtTime takes microseconds, e.g.
                // "2000" becomes 2,000,000 − 10 = 1,999,990 µs, and OPTION_CLOSEST returns the
                // frame nearest that time, the clip's last one.
                bitmap = media.getFrameAtTime(this.toLong() * 1000 - 10, MediaMetadataRetriever.OPTION_CLOSEST)
                bitmap?.apply {
                    logD("bitmap width: ${width}")
                    logD("bitmap height: ${height}")
                    test(this)
                }
                logD("bitmap" + " : " + bitmap)
            }
            media.release()
        }

    }

    /**
     * Expects trained data for "kor" under cacheDir/tesseract/; the engine is built per call and
     * freed by recycle at the end.
     */
    private fun test(bitmap: Bitmap) {
        val tess: TessBaseAPI = TessBaseAPI()
        val dir = App.CONTEXT.cacheDir
        tess.init("${dir.absolutePath}/tesseract/", "kor", 2)
        //转成二值图
        val bitmap2 = Utils.gray2Binary(bitmap)

        logd("bitmap2 ? "+(bitmap2==null) )
        // Falls back to the unprocessed frame when binarization returns null; the binarized image
        // is also saved to test2.png in the cache directory.
        if (bitmap2 != null) {
            tess.setImage(bitmap2)
            val dir = App.CONTEXT.cacheDir
            val testPath = "${dir.absolutePath}/test2.png"
            saveBitmapAsPng(bitmap2, File(testPath))


        } else {
            tess.setImage(bitmap)
        }
        // Automatic page segmentation with orientation and script detection.
        tess.pageSegMode = TessBaseAPI.PageSegMode.PSM_AUTO_OSD
        // Characters in this set are excluded from recognition.
        tess.setVariable(TessBaseAPI.VAR_CHAR_BLACKLIST, "abcdefghijklmnopqrstuvwxyz～" +
                "~ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "0123456789" +
                "!十〈“" +
                " ，@#ˇ′′%" +
                "^&′" +
                "丨*" +
                "()_+=-\\" +
                "[〔〇、]}{;:'" +
                "|~`,./<>? \u3009\u300F\u3017" +
                "\$ \u300C\u300D\u3011\u3010\u3011\u300A\u300B~")
        // Tesseract box text has one line per recognized symbol: symbol, left, bottom, right, top
        // and page, with the origin at the image's bottom-left.
        val text = tess.getBoxText(0)
        logD("box : ${tess.connectedComponents.size()}")
        logD(" tess.getBoxText(1) ${tess.getBoxText(0)}")
        logD(" tess.utF8Text ${tess.utF8Text}")
        logD(" screenwidth ${getScreenWidth()}")
        logD(" screenHeight ${getScreenHeight()}")
        val array = text.split("\n")

        val list = mutableListOf<ScreenRecordTextData>()
        array.forEach { str ->
            val strarry = str.split(" ")
            // Lines with fewer than four fields, such as the empty piece after a trailing newline,
            // are skipped.
            if (strarry.size >= 4) {
                val x = strarry[1].toFloat()
                val y = strarry[2].toFloat()
                logD("list text " + " : " + strarry[0])
                logD("list x " + " : " + x)
                logD("list y " + " : " + y)

                // Flips the box bottom into top-origin screen coordinates, e.g. screen height 2400
                // and bottom 300 give y = 2100.
                list.add(ScreenRecordTextData(x,getScreenHeight()-y , strarry[0], 12))
            }
        }
        // postValue because this runs on an IO thread, not the main thread.
        ScreenRecordViewModle.isShowSuspendWindow.postValue(true)
        ScreenRecordViewModle.updateTextData.postValue(list)
        tess.recycle()
    }

    /**
     * Writes a full-quality PNG; open and write errors are logged and swallowed, so the caller
     * gets no signal.
     */
    fun saveBitmapAsPng(bmp: Bitmap, file: File) {
        try {
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            logd("FileNotFoundException ")
            e.printStackTrace()
        } catch (e: IOException) {
            logd("IOException ")
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        logD("onStartCommand")
        // Unknown actions are ignored; both known actions share the isRecording guard.
        when (intent.action) {
            "start_record_service" -> {
                mResultCode = intent.getIntExtra("resultCode", 1)
                mResultData = intent.getParcelableExtra<Intent>("data")
                // This service is passed to OpenVpnManager before any capture objects are created.
                OpenVpnManager.setForegroundService(this)
                getScreenBaseInfo()
                if (!isRecording) {
                    isRecording = true
                    launch {
                        startRecordAndTrans()
                    }
                }
            }
            "record_video" -> {
                if (!isRecording) {
                    isRecording = true
                    launch {
                        startRecordAndTrans()
                    }
                }
            }

        }
        // The system does not recreate the service after killing it, so a lost permission result
        // is not replayed.
        return START_NOT_STICKY
    }


    //记录录屏状态
    private var isRecording = false


    //开启并沉睡，以免出现连续开启的情况
    private suspend fun startRecordAndTrans() {
        // Suspends until the inner IO job ends, so each launched caller covers a whole capture
        // cycle.
        coroutineScope {
            launch(Dispatchers.IO) {
                isRecording = true
                try {
                    initAndStartScreenRecord()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    releaseObj()
                    isRecording = false
                    return@launch
                }
                // The recording lasts about two seconds; the extra second after teardown comes
                // before the file is read.
                delay(2000)
                releaseObj()
                delay(1000)
                getVideoThumb(videoPath)
                // Cleared while getVideoThumb's own coroutine may still be running OCR.
                isRecording = false

            }
        }
    }

    /**
     * Order matters: the recorder must be prepared before its surface can feed the virtual
     * display, and start comes last.
     */
    private fun initAndStartScreenRecord() {
        mMediaProjection = createMediaProjection()
        mMediaRecorder = createMediaRecorder()
        logD("mMediaProjection 2 " + mMediaProjection)
        mVirtualDisplay = createVirtualDisplay()
        mMediaRecorder?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // Cancels pending capture coroutines before the capture objects are released.
        cancel()
        releaseObj()

    }


    /**
     * Null checks and resetting fields to null make repeated calls harmless; it runs after a
     * failed start, after each recording and in onDestroy.
     */
    private fun releaseObj() {
        if (null != mVirtualDisplay) {
            mVirtualDisplay?.release()
            mVirtualDisplay = null
        }
        if (null != mMediaRecorder) {
            mMediaRecorder?.setOnErrorListener(null)
            mMediaProjection?.stop()
            mMediaRecorder?.reset()
            mMediaRecorder?.release()
            mMediaRecorder = null
        }

        if (null != mMediaProjection) {
            mMediaProjection?.stop()
            mMediaProjection = null
        }
    }

    private fun getScreenBaseInfo() {
        mScreenWidth = ScreenUtils.getScreenWidth()
        mScreenHeight = ScreenUtils.getScreenHeight()
        mScreenDensity = ScreenUtils.getScreenDensityDpi()
    }

    /**
     * Uses the stored result code and data intent.
     */
    private fun createMediaProjection(): MediaProjection {
        Log.i(TAG, "Create MediaProjection")
        return (getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(
            mResultCode,
            mResultData!!
        )
    }

    private fun createMediaRecorder(): MediaRecorder {
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val curTime = format.format(Date(System.currentTimeMillis()))
        curTime.replace(" ", "")
        Log.i(TAG, "Create MediaRecorder")
        val mediaRecorder = MediaRecorder()
        // MediaRecorder requires this order: video source, then output format, then encoder, size
        // and rates, then prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder.setOutputFile(videoPath)
        logD("videoPath " + videoPath)
        //竖屏时宽取短边，横屏时宽取长边
        mediaRecorder.setVideoSize(
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) Math.min(
                mScreenHeight,
                mScreenWidth
            ) else Math.max(mScreenHeight, mScreenWidth),
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) Math.max(
                mScreenHeight,
                mScreenWidth
            ) else Math.min(mScreenHeight, mScreenWidth)
        )
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (isVideoSd) {
            mediaRecorder.setVideoEncodingBitRate(mScreenWidth * mScreenHeight)
            mediaRecorder.setVideoFrameRate(30)
            val bitrate = mScreenWidth * mScreenHeight / 1000
        } else {
            // Bitrate scales with pixel count, e.g. 1080 × 2400 gives 7,776,000 bit/s here at 60
            // fps, against 2,592,000 at 30 fps for the other profile.
            mediaRecorder.setVideoEncodingBitRate(3 * mScreenWidth * mScreenHeight)
            mediaRecorder.setVideoFrameRate(60)
            val bitrate = 5 * mScreenWidth * mScreenHeight / 1000
        }
        // Prepare errors are only printed and the recorder is still returned, so the failure
        // surfaces when start throws in initAndStartScreenRecord.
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
     * 以与MediaRecorder相同的尺寸创建虚拟显示，输出到录制器的Surface
     */
    private fun createVirtualDisplay(): VirtualDisplay? {
        logD("mMediaProjection ${mMediaProjection}")

        // Uses the same width and height rule as setVideoSize so the mirrored frames match the
        // encoder size; returns null when no projection exists.
        return mMediaProjection?.createVirtualDisplay(
            TAG, if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) Math.min(
                mScreenHeight,
                mScreenWidth
            ) else Math.max(mScreenHeight, mScreenWidth), if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) Math.max(
                mScreenHeight,
                mScreenWidth
            ) else Math.min(mScreenHeight, mScreenWidth), mScreenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mMediaRecorder?.surface,
            null,
            null
        )
    }

    override fun onCreate() {
        super.onCreate()
        logI("启动服务")
        // Starts the floating window service whenever this service is created.
        startService(Intent(baseContext, ScreenRecordSuspendwindowService::class.java))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only portrait and landscape are tracked; any other orientation value keeps the previous
        // setting.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            logD("触发竖屏")
            screenOrientation = Configuration.ORIENTATION_PORTRAIT
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logD("触发横屏")
            screenOrientation = Configuration.ORIENTATION_LANDSCAPE

        }
        logD("newConfig " + newConfig)
        super.onConfigurationChanged(newConfig)
    }

}
