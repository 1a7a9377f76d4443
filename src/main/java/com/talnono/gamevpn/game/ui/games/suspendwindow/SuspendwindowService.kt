/*
 * Shows a floating overlay window with wifi and 4G ping labels and passes the parsed ping values
 * to a RealTimeView through freshView. onCreate registers observers on the shared ViewModleMain
 * LiveData, tied to this service's lifecycle. isShowSuspendWindow adds the window through
 * showWindow or removes it. isVisible switches the view between VISIBLE and GONE, and pingText
 * updates the labels and realView. showWindow writes the view fields and hasShow that the
 * observers read, so ping and visibility updates change nothing until a window has been shown.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain.isShowSuspendWindow
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain.isVisible
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain.pingText
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.widget.realview.RealTimeView

class SuspendwindowService: LifecycleService()  {


    override fun onCreate() {
        super.onCreate()
        initObserve()
    }

    override fun onDestroy() {
        // windowToken is non-null only while the view is attached, so removal is skipped if the
        // window was never shown or was already removed. Because floatRootView is null until
        // showWindow runs, the lateinit windowManager is not read before it is assigned.
        if (floatRootView?.windowToken != null) {
            windowManager.removeView(floatRootView)
        }
        super.onDestroy()
    }

    var textView4G : TextView? = null
    var textViewWifi : TextView? = null
    var floatRootView: View ? = null
    /**
     * Stops a second window from being added while one is shown; showWindow sets it and the hide
     * branch clears it.
     */
    var hasShow : Boolean = false
    private lateinit var  windowManager : WindowManager
    var realView : RealTimeView? = null
    private var ivClose: ImageView? = null
    private var rlDetailLayout: RelativeLayout? = null

    /**
     * Latest scaled wifi and 4G values handed to realView; -1 when the text did not parse.
     */
    var value1 :Short =-1
    var value2 :Short =-1

    private fun initObserve() {

        isVisible.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t!!){
                    floatRootView?.visibility = View.VISIBLE
                }else{
                    floatRootView?.visibility = View.GONE
                }
            }
        })

        pingText.observe(this, object : Observer<Pair<String,String>> {
            override fun onChanged(t: Pair<String,String>) {
                // An empty string leaves the previous label in place, but the parse below still
                // runs and turns it into -1.
                if( t!!.first.isNotEmpty()){
                    textViewWifi?.text = "wifi : ${t.first}"
                }

                if( t!!.second.isNotEmpty()){
                    textView4G?.text = "4G :  ${t.second}"
                }

                // 解析失败时重置为 -1
                value1 = try {
                    // dropLast(3) strips the last three characters, then the number is scaled by
                    // ten and truncated: "12.57 ms" becomes "12.57", then 125.7, then 125. An
                    // empty or non-numeric string throws and yields -1. toShort keeps only the low
                    // 16 bits, so results above 32767 wrap.
                    var str1 = t!!.first.dropLast(3)
                    logD("str1:"+str1)
                    ( str1.toFloat()*10).toInt().toShort()

                }catch (e : Exception){
                    -1
                }

                value2 = try {

                    // Here the text must be a whole number: "40 ms" gives 400, while "40.5 ms"
                    // fails toInt and yields -1.
                    var str2 = t!!.second.dropLast(3)
                    logD("str2:"+str2)
                    ( str2.toInt()*10).toShort()

                }catch (e : Exception){
                    -1
                }

                logD("value1:"+value1+"  value2:"+value2)

                realView?.freshView(value1,value2)
            }
        })


        isShowSuspendWindow.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t!!){
                    // hasShow is reset to false when the window is removed, so a later true
                    // adds it again.
                    if (!hasShow){
                        showWindow()
                    }
                }else{
                    // The checks short-circuit in order. floatRootView is only set after
                    // showWindow has assigned windowManager, so the lateinit field is not read
                    // uninitialised, and a non-null windowToken means the view is still attached.
                    if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken) && !Utils.isNull(windowManager)){
                        windowManager?.removeView(floatRootView)
                    }
                    hasShow = false
                }
            }
        })
    }


    @SuppressLint("ClickableViewAccessibility")
    internal fun showWindow() {

        hasShow = true

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        val wmParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is used from API 26 on, and TYPE_PHONE on older releases.
        wmParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        wmParams.format = PixelFormat.RGBA_8888
        // The window never takes key focus, and touches outside its bounds go to the windows
        // behind it.
        wmParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.gravity = Gravity.LEFT or Gravity.TOP
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the window
        // starts just past the screen centre; on a 1080x2340 display that is (541, 1171).
        wmParams.x = outMetrics.widthPixels / 2 + 1
        wmParams.y = outMetrics.heightPixels / 2 + 1
        floatRootView = LayoutInflater.from(this).inflate(R.layout.float_window, null)

        if (floatRootView!=null)
        floatRootView?.setOnTouchListener(ItemViewTouchListener(wmParams, windowManager))

        textViewWifi = floatRootView?.findViewById<TextView>(R.id.tv_wifi)
        textView4G = floatRootView?.findViewById<TextView>(R.id.tv_4g)

        ivClose = floatRootView?.findViewById<ImageView>(R.id.iv_close)
        realView = floatRootView?.findViewById<RealTimeView>(R.id.realview)

        rlDetailLayout = floatRootView?.findViewById<RelativeLayout>(R.id.rl_detail_layout)

        ivClose?.click {
            rlDetailLayout?.hide()
        }


        // Tapping the window shows the detail layout, and the close icon hides it again.
        floatRootView?.click {
            rlDetailLayout?.show()
        }


        windowManager.addView(floatRootView, wmParams)
    }

}
