/*
 * Shows a full-screen, touch-through overlay that draws text labels at given positions, driven
 * entirely by the shared ScreenRecordViewModle LiveData. The service observes three values with
 * itself as lifecycle owner. One adds or removes the window, one toggles its visibility, and one
 * replaces all labels with a new list. The hasShow flag keeps a repeated show signal from adding
 * the view twice, and label updates are ignored until the window has been shown.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleService
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.logD

class ScreenRecordSuspendwindowService : LifecycleService() {
    var hasShow = false
    private lateinit var windowManager: WindowManager
    var floatRootView: View? = null


    override fun onCreate() {
        super.onCreate()

        initObserve()
    }

    override fun onDestroy() {
        // A non-null window token means the view is still attached, which also means showWindow
        // ran and windowManager is initialized.
        if (floatRootView?.windowToken != null) {
            windowManager.removeView(floatRootView)
        }
        hasShow = false
        super.onDestroy()
    }

    private fun initObserve() {

        with(ScreenRecordViewModle) {

            isVisible.observe(this@ScreenRecordSuspendwindowService) {
                // This only changes the visibility of an existing view; a value that arrives
                // before the window exists does nothing.
                floatRootView?.visibility = if (it) View.VISIBLE else View.GONE
            }

            isShowSuspendWindow.observe(this@ScreenRecordSuspendwindowService) {
                logD("isShowSuspendWindow")
                if (it) {
                    if (!hasShow) {
                        showWindow()
                    }
                } else {
                    if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken) && !Utils.isNull(windowManager)) {
                        windowManager?.removeView(floatRootView)
                        // hasShow is reset only when a view was actually removed.
                        hasShow = false
                    }
                }
            }

            updateTextData.observe(this@ScreenRecordSuspendwindowService) { list ->
                logD("updateTextData : ${updateTextData}")
                // showWindow does not read this LiveData, so a list posted while hidden is not
                // drawn until another list arrives after the window is shown.
                if (hasShow) {

                    floatRootView?.let {
                        val parent = it.findViewById<FrameLayout>(R.id.layoutSuspend)
                        parent?.run {
                            // Each update replaces every label rather than merging, so the list
                            // must hold all labels to display; an empty list clears the overlay.
                            removeAllViews()
                            for (data in list) {
                                addTextView(
                                    parent, data.x, data.y, data.text, data.textColor, data.textSize.toFloat()
                                )
                            }
                        }


                    }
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
        // FLAG_NOT_TOUCHABLE 这种类型的 Window 不接收触摸事件
        // FLAG_NOT_TOUCH_MODAL 这种类型的 Window 外的触摸事件交给后面的 Window
        wl.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        //设置悬浮窗的长宽
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        // Full screen together with FLAG_NOT_TOUCHABLE lets labels be placed anywhere while input
        // still reaches the app beneath.
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        //设置悬浮窗对齐左上角
        wl.gravity = Gravity.TOP or Gravity.LEFT
        // The full-screen window sits at the top-left corner with no offset.
        wl.x = 0
        wl.y = 0
        //将悬浮窗控件添加到WindowManager
        floatRootView = LayoutInflater.from(this)
            .inflate(R.layout.layout_record_suspend_window, null)

        windowManager.addView(floatRootView, wl)
    }


    /**
     * Positions each label by its translation inside the FrameLayout, so x and y are pixels from
     * the layout's top-left corner, while textSize goes through TextView's sp-based setter. For
     * example, x 100, y 50 and size 14 draw 14 sp text 100 px right of and 50 px below that
     * corner.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun addTextView(
        parent: FrameLayout,
        x: Float,
        y: Float,
        text: String,
        color: Int,
        textSize: Float
    ) {

        val tv = TextView(this)
        tv.text = text
        tv.x = x
        tv.textSize = textSize
        tv.y = y

        tv.setTextColor(color)
        tv.background = tv.resources.getDrawable(R.drawable.shape_white_with_bottom, null)
        tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.addView(tv)

    }
}
