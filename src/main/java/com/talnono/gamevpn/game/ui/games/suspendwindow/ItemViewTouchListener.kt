package com.talnono.gamevpn.game.ui.games.suspendwindow

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Drags an overlay window by shifting its LayoutParams offset to follow the finger.
 */
class ItemViewTouchListener(private val wl: WindowManager.LayoutParams, private val windowManager: WindowManager) : View.OnTouchListener {

    private var x = 0
    private var y = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates don't shift when the window moves under the finger,
                // unlike view-local ones.
                x = motionEvent.rawX.toInt()
                y = motionEvent.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                //计算手指移动距离
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                // Apply only the delta since the last event, then re-anchor.
                val movedX = nowX - x
                val movedY = nowY - y
                x = nowX
                y = nowY
                wl.x = wl.x + movedX
                wl.y = wl.y + movedY
                //更新悬浮球控件位置
                windowManager?.updateViewLayout(view, wl)
            }
        }
        // Returning false lets the view's own click handling still run.
        return false
    }
}
