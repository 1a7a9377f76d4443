/*
 * Drags a floating window with the finger and, on release after a real drag, animates it to the
 * nearer left or right screen edge. Each move shifts the window's layout params by the finger's
 * change in raw screen position and pushes them to the WindowManager. The drag flag is reset on
 * every down and decides whether the up is consumed and snapped or returned false.
 */
package com.quatator.transballlibrary

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.quatator.transballlibrary.utils.Utils
import kotlin.math.sqrt

class ItemViewTouchListener(
    val wl: WindowManager.LayoutParams,
    val windowManager: WindowManager
) : OnTouchListener {
    var weltAnimator: ValueAnimator? = null
    private var x = 0
    private var y = 0
    private var downX = 0
    private var downY = 0
    /**
     * Set false on down, then true once the finger is 2 pixels or more from the down point.
     */
    private var mIsDrug = true
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsDrug = false
                x = motionEvent.rawX.toInt()
                y = motionEvent.rawY.toInt()
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                // Delta from the previous event, so adding it each move keeps the window's offset
                // from the finger fixed.
                val movedX = nowX - x
                val movedY = nowY - y
                if (!mIsDrug) {
                    // Measured from the down point, so small steps add up. Once true, it stays
                    // true until the next down.
                    val totalX = nowX - downX
                    val totalY = nowY - downY
                    mIsDrug = sqrt(
                        (totalX * totalX + totalY * totalY).toDouble()
                    ) >= 2
                }
                x = nowX
                y = nowY
                wl.x = wl.x + movedX
                wl.y = wl.y + movedY
                // 更新悬浮窗控件布局
                windowManager.updateViewLayout(view, wl)
            }
            MotionEvent.ACTION_UP -> {
                if (!mIsDrug) return false
                // Example: width 1080 gives center 540; release at x 300 snaps to 0, at 700 to
                // 1080 minus the window width.
                val centerWidth: Int = Utils.getScreenWidth() / 2
                // 获取手指离开的位置x
                val nowX = motionEvent.rawX.toInt()
                // 当手指离开时，如果手指离开的位置x小于手机屏幕的中心点，让悬浮窗靠左边
                // 否则靠右
                val targetX = if (nowX < centerWidth) {
                    0
                } else {
                    Utils.getScreenWidth() - wl.width
                }
                // Built once and reused; each up restarts it from the current wl.x.
                if (weltAnimator == null) {
                    weltAnimator = ValueAnimator.ofInt(nowX, targetX)
                    weltAnimator?.interpolator = LinearInterpolator()
                    weltAnimator?.duration = 250
                    weltAnimator?.addUpdateListener { it ->
                        val x = it.animatedValue as Int
                        wl.x = x
                        // 更新悬浮窗控件布局
                        windowManager.updateViewLayout(view, wl)
                    }
                }
                weltAnimator?.setIntValues(wl.x, targetX)
                weltAnimator?.start()
                return true
            }
        }
        return false
    }
}
