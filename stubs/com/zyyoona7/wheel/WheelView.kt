// Stand-in for WheelView (com.zyyoona7.wheel.WheelView), written from FeedBackActivity.kt and
// BottomChooseDialog.kt: a vertical picker wheel that draws `visibleItems` rows of its data around
// the selected row, between two divider lines; dragging moves the selection a row at a time and
// tells the listener while scrolling, on each row change and when the selection settles.
package com.zyyoona7.wheel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Draws the rows around selectedPosition, shifted by scrollOffsetY, and moves the selection one
 * row at a time while the user drags, telling the listener as it goes; unlike the library, this
 * stub has no fling and no animated settling.
 */
open class WheelView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var data: List<T> = emptyList()
    private var selectedPosition = 0
    private var visibleItems = 5
    private var normalItemTextColor = Color.GRAY
    private var selectedItemTextColor = Color.BLACK
    private var showDivider = false
    private var dividerColor = Color.BLACK
    private var scrollOffsetY = 0f
    private var lastTouchY = 0f
    private var listener: OnWheelChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        setTextSize(16f, true)
    }

    private val itemHeight: Float get() = paint.textSize * 2f

    fun setData(data: List<T>) {
        this.data = data
        selectedPosition = selectedPosition.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        requestLayout()
        invalidate()
    }

    fun setNormalItemTextColor(color: Int) {
        normalItemTextColor = color
        invalidate()
    }

    fun setShowDivider(show: Boolean) {
        showDivider = show
        invalidate()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setVisibleItems(count: Int) {
        visibleItems = count
        requestLayout()
    }

    /** The text size, in sp when isSp, else in pixels. */
    fun setTextSize(size: Float, isSp: Boolean) {
        paint.textSize = if (isSp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics) else size
        requestLayout()
        invalidate()
    }

    /**
     * isSmoothScroll is ignored, so the wheel always jumps straight to the row, where the library
     * animates it when the flag is true; a position outside the data is ignored.
     */
    fun setSelectedItemPosition(position: Int, isSmoothScroll: Boolean) {
        if (position in data.indices) {
            selectedPosition = position
            scrollOffsetY = 0f
            invalidate()
        }
    }

    fun getSelectedItemData(): T? = data.getOrNull(selectedPosition)

    fun setOnWheelChangedListener(listener: OnWheelChangedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((itemHeight * visibleItems).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val centerX = width / 2f
        val half = visibleItems / 2 + 1
        for (offset in -half..half) {
            val position = selectedPosition + offset
            if (position !in data.indices) continue
            val rowCenter = centerY + offset * itemHeight + scrollOffsetY
            paint.color = if (offset == 0) selectedItemTextColor else normalItemTextColor
            canvas.drawText(data[position].toString(), centerX, rowCenter - (paint.descent() + paint.ascent()) / 2, paint)
        }
        if (showDivider) {
            paint.color = dividerColor
            canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
            canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                lastTouchY = event.y
                listener?.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING)
            }
            MotionEvent.ACTION_MOVE -> {
                scrollOffsetY += event.y - lastTouchY
                lastTouchY = event.y
                // Each half row dragged past the centre moves the selection by one row.
                while (scrollOffsetY > itemHeight / 2 && selectedPosition > 0) moveSelection(-1)
                while (scrollOffsetY < -itemHeight / 2 && selectedPosition < data.size - 1) moveSelection(1)
                listener?.onWheelScroll(scrollOffsetY.toInt())
                invalidate()
            }
            // On release the leftover offset is dropped and the wheel snaps straight to the
            // selected row, where the library would fling and then animate into place.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrollOffsetY = 0f
                invalidate()
                listener?.onWheelSelected(selectedPosition)
                listener?.onWheelScrollStateChanged(SCROLL_STATE_IDLE)
            }
        }
        return true
    }

    private fun moveSelection(step: Int) {
        val old = selectedPosition
        selectedPosition += step
        scrollOffsetY += step * itemHeight
        listener?.onWheelItemChanged(old, selectedPosition)
    }

    interface OnWheelChangedListener {
        fun onWheelScroll(scrollOffsetY: Int)
        fun onWheelItemChanged(oldPosition: Int, newPosition: Int)
        fun onWheelSelected(position: Int)
        fun onWheelScrollStateChanged(state: Int)
    }

    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
    }
}
