/*
 * Uses an accessibility service to host a floating ping overlay, since its context can add
 * TYPE_ACCESSIBILITY_OVERLAY windows. The class drives its own LifecycleRegistry so it can observe
 * the shared ViewModleMain LiveData. onCreate moves the registry to CREATED and registers the
 * observers, but they only receive values once onServiceConnected or onStart moves it to STARTED.
 * isShowWindow adds or removes the window, and pingText rewrites the wifi and 4G labels that
 * showWindow looked up.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain.isShowWindow
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain.pingText
import com.talnono.gamevpn.game.utils.logD
import java.util.Objects

class WorkAccessibilityService : AccessibilityService(),LifecycleOwner {
    /**
     * Events and interrupts are ignored; the service only hosts the overlay.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {

    }

    override fun onInterrupt() {

    }

    override fun onCreate() {
        super.onCreate()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        initObserve()

    }

    private fun initObserve() {
        isShowWindow.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t!!){
                    if (!hasShow){
                        showWindow()
                    }
                }else{
                    // The checks short-circuit in order: floatRootView is set only after
                    // windowManager, so the lateinit field is not read before it is assigned.
                    if (!Objects.isNull(floatRootView) && !Objects.isNull(floatRootView?.windowToken))
                        if (!Objects.isNull(windowManager)) {
                            windowManager?.removeView(floatRootView)
                            // hasShow is cleared only when a view was actually removed, so a false
                            // while nothing is attached leaves it unchanged.
                            hasShow = false
                        }
                }
            }
        })


        pingText.observe(this, object : Observer<Pair<String,String>> {
            override fun onChanged(t: Pair<String,String>) {
                logD("ping : "+t          )
                if( t!!.first.isNotEmpty()){
                    textViewWifi?.text = "wifi : ${t.first}"
                }

                if( t!!.second.isNotEmpty()){
                    textView4G?.text = " 4G :  ${t.second}"
                }
            }
        })
    }

    private var textView4G : TextView? = null
    private var textViewWifi : TextView? = null
    private var floatRootView: View ? = null
    private var hasShow : Boolean = false
    private lateinit var windowManager: WindowManager




    @SuppressLint("ClickableViewAccessibility")
    private fun showWindow() {

        hasShow = true

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        val wmParams = WindowManager.LayoutParams()
        wmParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 on, the window may also extend into the display cutout area along
                // the short edges.
                wmParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        wmParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        // No x, y or gravity is set, so placement is left to the window manager's defaults.
        wmParams.format = PixelFormat.TRANSPARENT

        floatRootView = LayoutInflater.from(this).inflate(R.layout.float_window, null)

        if (floatRootView!=null)
            floatRootView?.setOnTouchListener(ItemViewTouchListener(wmParams, windowManager))

            textViewWifi = floatRootView?.findViewById<TextView>(R.id.tv_wifi)
            textView4G = floatRootView?.findViewById<TextView>(R.id.tv_4g)



        windowManager.addView(floatRootView, wmParams)
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Moving to STARTED makes the LiveData observers active; until then they hold back
        // updates.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

    }

    /**
     * The registry has this service as its owner and is advanced only by the lifecycle callbacks
     * in this class.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this);
    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

    }

    override fun onUnbind(intent: Intent?): Boolean {
        // STOPPED makes the observers inactive, so label and window updates stop after unbinding.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        // DESTROYED lets LiveData remove the observers registered in initObserve.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

}
