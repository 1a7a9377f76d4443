/*
 * Shows a small draggable floating button whose tap requests recording through HomeLiveData. The
 * service observes only the shared isShowSuspendWindow value. True adds the button once, guarded
 * by hasShow; false removes it and clears the flag so a later true rebuilds it. The button's
 * layout params object is handed to ItemViewTouchListener, which moves the window by changing
 * those params.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD

class StartRecordBtnSuspendwindowService : LifecycleService() {
    var hasShow = false
    private lateinit var windowManager: WindowManager
    private var floatRootView: View? = null

    override fun onCreate() {
        super.onCreate()

        initObserve()
    }

    override fun onDestroy() {
        // An attached view has a window token, which also means showWindow has already initialized
        // windowManager.
        if (floatRootView?.windowToken != null) {
            windowManager.removeView(floatRootView)
        }
        hasShow = false
        super.onDestroy()
    }

    private fun initObserve() {

        with(ScreenRecordViewModle) {

            isShowSuspendWindow.observe(this@StartRecordBtnSuspendwindowService) {
                logD("isShowSuspendWindow")
                if (it) {
                    if (!hasShow) {
                        showWindow()
                    }
                } else {
                    if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken) && !Utils.isNull(windowManager)) {
                        windowManager?.removeView(floatRootView)
                    }
                    // The flag is cleared even when no view was removed, so the next true always
                    // creates a fresh button.
                    hasShow = false
                }

            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun showWindow() {
        hasShow = true
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //获取WindowManager.LayoutParams对象
        val wl: WindowManager.LayoutParams = WindowManager.LayoutParams()

        //获取屏幕宽高
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        //设置window type
        wl.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        wl.format = PixelFormat.RGBA_8888

        // FLAG_NOT_FOCUSABLE 这种类型的 Window 是不接受焦点和输入的
        // FLAG_NOT_TOUCH_MODAL 这种类型的 Window 外的触摸事件交给后面的 Window
        wl.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        //设置悬浮球的长宽
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置悬浮球对齐左上角
        wl.gravity = Gravity.TOP or Gravity.LEFT
        // wl.height is still the WRAP_CONTENT constant -2, not a measured size, so on a 2400 px
        // tall screen y = 1200 - (-1) = 1201. x keeps its default 0 at the left edge.
        wl.y = outMetrics.heightPixels / 2 - wl.height / 2
        //将悬浮球控件添加到WindowManager
        floatRootView = LayoutInflater.from(this)
            .inflate(R.layout.layout_start_record_record_suspend_window, null)
        // The listener gets the same wl that addView receives, so its moves update this window's
        // real position. It returns false, which leaves taps to the click handler below.
        floatRootView?.setOnTouchListener(ItemViewTouchListener(wl, this.windowManager))
        floatRootView?.click {
            logD("ScreenRecord btnClick")
            // postValue hands the request to HomeLiveData's observers on the main thread; this
            // service does not act on it itself.
            HomeLiveData.startRecordAndTransData.postValue(true)
        }
        windowManager.addView(floatRootView, wl)
    }
}
