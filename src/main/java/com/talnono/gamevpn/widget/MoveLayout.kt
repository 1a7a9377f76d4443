package com.talnono.gamevpn.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout

/**
 * Floating layout the user can drag around its parent; on release it snaps to the nearer side.
 * A tap that does not move it past the touch slop is reported to the click listener.
 */
class MoveLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun interface ClickMoveLayout {
        fun onClickMoveLayout()
    }

    private var mListenerClick: ClickMoveLayout? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var dragging = false

    fun setmListenerClick(listener: ClickMoveLayout) {
        mListenerClick = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (movedPastSlop(ev)) {
                dragging = true
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && movedPastSlop(event)) dragging = true
                if (dragging) moveTo(event)
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) snapToSide() else mListenerClick?.onClickMoveLayout()
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) snapToSide()
                dragging = false
            }
        }
        return true
    }

    private fun startTouch(ev: MotionEvent) {
        downRawX = ev.rawX
        downRawY = ev.rawY
        startTranslationX = translationX
        startTranslationY = translationY
        dragging = false
    }

    private fun movedPastSlop(ev: MotionEvent) =
        Math.abs(ev.rawX - downRawX) > touchSlop || Math.abs(ev.rawY - downRawY) > touchSlop

    private fun moveTo(ev: MotionEvent) {
        val parentView = parent as? View ?: return
        // Keep the whole layout inside the parent.
        val minX = -left.toFloat()
        val maxX = (parentView.width - right).toFloat()
        val minY = -top.toFloat()
        val maxY = (parentView.height - bottom).toFloat()
        translationX = (startTranslationX + ev.rawX - downRawX).coerceIn(minX, maxOf(minX, maxX))
        translationY = (startTranslationY + ev.rawY - downRawY).coerceIn(minY, maxOf(minY, maxY))
    }

    private fun snapToSide() {
        val parentView = parent as? View ?: return
        val centerX = left + translationX + width / 2f
        val target = if (centerX < parentView.width / 2f) -left.toFloat() else (parentView.width - right).toFloat()
        animate().translationX(target).setDuration(200).start()
    }
}
