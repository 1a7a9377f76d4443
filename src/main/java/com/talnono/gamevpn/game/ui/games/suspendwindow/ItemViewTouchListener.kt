/*
 * Drags an overlay window with the finger: each move adds the finger's change since the previous
 * event to the shared layout params and relayouts the view. Travel beyond the system touch slop
 * marks the gesture as a drag. Returning false leaves every event, including the rewritten up, to
 * the view's own touch handling.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import kotlin.math.abs

class ItemViewTouchListener(private val wl: WindowManager.LayoutParams, private val windowManager: WindowManager) : View.OnTouchListener {

    private var x = 0
    private var y = 0
    private var downX = 0
    private var downY = 0
    private var dragged = false

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                x = motionEvent.rawX.toInt()
                y = motionEvent.rawY.toInt()
                downX = x
                downY = y
                dragged = false
            }

            MotionEvent.ACTION_MOVE -> {
                //计算手指移动距离
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                // Slop is measured from the down point, not the last event, so with a slop of 8, a
                // finger that has travelled 5 px still counts as a tap.
                if (!dragged && (abs(nowX - downX) > slop || abs(nowY - downY) > slop)) {
                    dragged = true
                }
                // Deltas come from the previous event: a finger moving from 100 to 130 with wl.x
                // at 40 puts the window at 70.
                val movedX = nowX - x
                val movedY = nowY - y
                x = nowX
                y = nowY
                wl.x = wl.x + movedX
                wl.y = wl.y + movedY
                //更新悬浮球控件位置
                windowManager?.updateViewLayout(view, wl)
            }

            MotionEvent.ACTION_UP -> {
                // A drag ends as a cancel so the view clears its pressed state without clicking.
                if (dragged) {
                    motionEvent.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        return false
    }
}
