/*
 * Runs a lifecycle-bound service that draws a full-screen, non-focusable overlay window and fills
 * one of its frames with positioned text labels. onCreate registers four ScreenRecordManager
 * LiveData observers, which all route into the companion handlers. serviceRunning adds the window
 * through showOverlay or removes it, and projectionReady only toggles its visibility. textDataList
 * rebuilds the labels while the window is shown, and recordingStopped clears them. overlayShown
 * and rootView are shared by every handler and keep the window from being added twice.
 */
package com.quatator.transballlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleService
import floatball.ScreenRecordManager
import app.util.DeviceUtils
import app.util.DeviceUtils.isNull
import app.util.DeviceUtils.setClickListener
import app.util.DeviceUtils.showView
import app.util.PermissionHelper

class ScreenRecordSuspendwindowService : LifecycleService() {

    /**
     * Assigned only inside showOverlay; the removal paths use it later.
     */
    private lateinit var windowManager: WindowManager
    /**
     * Null until showOverlay first inflates the layout.
     */
    private var rootView: View? = null
    /**
     * Set to true before addView and back to false on removal, so serviceRunning=true does not add
     * a second window.
     */
    private var overlayShown: Boolean = false


    @SuppressLint("UseCompatLoadingForDrawables")
    fun FrameLayout.addTextView(xzb: Float = 0f, yzb: Float = 0f, tvText: String,
                            textColor: Int = Color.WHITE,
                            tsize: Float = 13f,
                            textViewWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                            textViewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        val textView = TextView(this@ScreenRecordSuspendwindowService).apply {
            this.text = tvText
            // The frame is a FrameLayout with default gravity, so x and y act as pixel offsets
            // from its top-left corner.
            this.x = xzb
            this.y = yzb
            this.setTextColor(textColor)
            this.textSize = tsize
            val mDrawable = resources.getDrawable(R.drawable.drawableFirst,null)
            background = mDrawable
        }

        val layoutParams = ViewGroup.LayoutParams(
            PermissionHelper.dpToPx(textViewWidth),
            PermissionHelper.dpToPx(textViewHeight)
        )

        textView.gravity = Gravity.CENTER_VERTICAL
        textView.layoutParams = layoutParams
        // Without font padding the label's box fits the glyphs tightly, so y lines up with the
        // visible text.
        textView.includeFontPadding = false
        // Auto-sizing needs a bounded width. With a fixed width, for example 100, the text shrinks
        // or grows between 3 and 100 sp to fit. With wrap-content the tsize value is kept.
        if (textViewWidth!=ViewGroup.LayoutParams.WRAP_CONTENT){
            DeviceUtils.log("TextViewCompat.setAutoSizeTextTypeWithDefaults")
            // min 3, max 100, step 1, in sp
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                3,100,1,TypedValue.COMPLEX_UNIT_SP)
        }

        addView(textView)
    }


    /**
     * Uses the service as LifecycleOwner, so the observers are detached when the service is
     * destroyed. It is called from onCreate after super.onCreate.
     */
    fun observeLiveData(){
        ScreenRecordManager.projectionReady.observe(this) { onVisibilityChanged(this, it) }
        ScreenRecordManager.serviceRunning.observe(this) { onOverlayToggle(this, it) }
        ScreenRecordManager.textDataList.observe(this) { onTextDataChanged(this, it) }
        ScreenRecordManager.recordingStopped.observe(this) { onClearRequested(this, it) }
    }



    companion object{

        private fun onVisibilityChanged(self: ScreenRecordSuspendwindowService, visible: Boolean) {
            // GONE hides the window's content without removing it, so overlayShown stays true.
            self.rootView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
        private fun onOverlayToggle(self: ScreenRecordSuspendwindowService, visible: Boolean) {
            if (visible) {
                if (!self.overlayShown) self.showOverlay()
            } else if (!self.rootView.isNull() && !self.rootView?.windowToken.isNull()) {
                if (!self.windowManager.isNull()) {
                    self.windowManager.removeView(self.rootView)
                    self.overlayShown = false
                }
            }
        }
        private fun onTextDataChanged(self: ScreenRecordSuspendwindowService, data: List<ScreenRecordTextData>) {
            DeviceUtils.log("updateTextData : ${ScreenRecordManager.textDataList}")
            // Data arriving while hidden is dropped here. LiveData does not re-deliver it when the
            // overlay is later shown, so only the next post is drawn.
            if (self.overlayShown) {
                // Makes the root visible again in case an earlier state left it hidden.
                self.rootView?.showView()
                val layout: FrameLayout? = self.rootView?.findViewById(R.id.idFirst)
                layout?.let {
                    // Replaces the previous labels instead of stacking new ones on top of them.
                    it.removeAllViews()
                    data.forEach { item ->
                        with(self) {
                            it.addTextView(
                                xzb = item.x,
                                yzb = item.y,
                                tvText = item.content,
                                tsize = item.fontSize.toFloat(),
                                textViewWidth = item.textViewWidth,
                                textViewHeight = item.textViewHeight
                            )
                        }
                    }
                }
            }
        }

        private fun onClearRequested(self: ScreenRecordSuspendwindowService, shouldClear: Boolean) {
            // A value of false is ignored; only true empties the frame.
            if (shouldClear) {
                val layout: FrameLayout? = self.rootView?.findViewById(R.id.idFirst)
                layout?.removeAllViews()
            }
        }
    }




    @SuppressLint("ClickableViewAccessibility")
    fun showOverlay() {
        // Set first so that a repeated serviceRunning=true during setup skips showOverlay.
        overlayShown = true
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val mLayoutParams = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // 设置flag
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.RGBA_8888
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.TOP or Gravity.LEFT;
            // 以屏幕左上角为原点，设置x、y初始值
            x = metrics.widthPixels/2 - width / 2
            y = metrics.heightPixels/2 - height / 2
        }

        // Inflated with a null parent; its window layout comes from mLayoutParams in addView.
        rootView = LayoutInflater.from(this).inflate(R.layout.layoutSecond,null)
        rootView?.let { view->
            view.findViewById<FrameLayout?>(R.id.idFirst)?.apply {
                setClickListener(FloatRootClickListener)
            }
        }


        windowManager.addView(rootView, mLayoutParams)
    }

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
    }

    override fun onDestroy() {
        // A null rootView also gives a null token, so this skips removal when nothing was
        // attached.
        if (rootView?.windowToken != null) {
            windowManager.removeView(rootView)
        }
        overlayShown = false
        super.onDestroy()
    }

}
