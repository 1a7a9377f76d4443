/*
 * Runs a lifecycle-bound service that shows a small draggable floating button as an overlay window
 * and animates it according to ScreenRecordManager state. onCreate registers three observers:
 * projectionReady toggles the button's visibility, and serviceRunning adds or removes the window.
 * statusCode 1 starts a coroutine that swaps the button image between two frames, and status 2
 * cancels it and rests on the first frame. Dragging goes to FloatBallTouchListener and clicks go
 * to TranslateClickListener. overlayShown guards against adding the window twice.
 */
package com.quatator.transballlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import coil.load
import floatball.FloatBallTouchListener
import floatball.ScreenRecordManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.DeviceUtils
import app.util.DeviceUtils.isNull
import app.util.DeviceUtils.setClickListener
import app.util.DeviceUtils.showView

class StartRecordBtnSuspendwindowService : LifecycleService() {

    private lateinit var windowManager: WindowManager
    /**
     * Null until showOverlay inflates the button layout.
     */
    private var buttonView: View? = null
    /**
     * The child image that the animation loop swaps between frames.
     */
    private var animView: ImageView? = null
    private var overlayShown: Boolean = false

    /**
     * At most one loop runs at a time, because startBtnAnimate cancels any active job first.
     */
    var animJob: Job? = null

    fun observeLiveData(){
        ScreenRecordManager.projectionReady.observe(this) { onVisibilityChanged(this, it) }
        ScreenRecordManager.serviceRunning.observe(this) { onShowChanged(this, it) }
        // Registered with the service as lifecycle owner, so this observer is removed when the
        // service is destroyed.
        ScreenRecordManager.statusCode.observe(this) { status->
            when(status){
                // Any status other than 1 or 2 leaves the animation unchanged.
                1->{
                    DeviceUtils.log("baidu startBtnAnimate")
                    startBtnAnimate()
                }
                2->{
                    DeviceUtils.log("baidu stopBtnAnimate")
                    // Stops the loop, then loads the first frame so the button does not rest on
                    // the second frame.
                    animJob?.cancel()
                    animView?.let {
                        it.load(R.mipmap.mipmapFirst)
                    }
                    animView?.showView()
                }
            }
        }
    }


    companion object{
        private fun onVisibilityChanged(self: StartRecordBtnSuspendwindowService, visible: Boolean) {
            // GONE keeps the window attached, so overlayShown is not reset.
            self.buttonView?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun onShowChanged(self: StartRecordBtnSuspendwindowService, show :Boolean){
            DeviceUtils.log("isShowSuspendWindow")
            if (show) {
                if (!self.overlayShown) self.showOverlay()
            } else if (!self.buttonView.isNull() && !self.buttonView?.windowToken.isNull()) {
                if (!self.windowManager.isNull()) {
                    self.windowManager.removeView(self.buttonView)
                    self.overlayShown = false
                }
            }
        }
    }

    fun startBtnAnimate(){
        if (animJob?.isActive == true) {
            animJob?.cancel("")
        }
        // Runs in lifecycleScope, so the loop is also cancelled when the service is destroyed.
        animJob = lifecycleScope.launch {
            while (true){
                // One cycle is 10 + 510 + 510 = 1030 ms. The first frame shows for 510 ms and the
                // second for 520 ms, counting the next cycle's 10 ms delay.
                delay(10)
                animView?.let {
                    it.load(R.mipmap.mipmapFirst)
                }
                delay(510)
                animView?.let {
                    it.load(R.mipmap.mipmapSecond)
                }
                delay(510)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showOverlay() {
        // Set first so a repeated show request skips this method.
        overlayShown = true

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val metrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(metrics);

        val mLayoutParams = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }

            // 设置flag
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.RGBA_8888
            // Wrap-content keeps the window the size of the button, so touches elsewhere reach the
            // app underneath.
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.LEFT;

            // height holds WRAP_CONTENT (-2), and -2 / 2 is -1, so y is half the screen height
            // plus one, for example 1201 on a 2400-pixel screen. x is left at 0.
            y = metrics.heightPixels/2 - height / 2
        }

        buttonView = LayoutInflater.from(this).inflate(R.layout.layoutFirst,null).apply {
            // The touch listener gets the same params and window manager so it can move this
            // window while dragging.
            setOnTouchListener(FloatBallTouchListener(mLayoutParams, windowManager))
        }

        animView = buttonView?.findViewById(R.id.idSecond)
        buttonView?.setClickListener(TranslateClickListener)

        windowManager.addView(buttonView, mLayoutParams)
    }

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
    }

    override fun onDestroy() {
        if (!buttonView.isNull() && !buttonView?.windowToken.isNull()) {
            windowManager.removeView(buttonView)
        }
        overlayShown = false
        super.onDestroy()
    }

}
