/*
 * A text view that shows itself only while it has non-empty text and hides itself otherwise. It
 * also catches IndexOutOfBoundsException thrown by the base focus and touch handling, logs it and
 * carries on, so such errors do not crash the app.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import timber.log.Timber

/**
 * Automatically collapsing content.
 */
class AutoCollapseTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Uses GONE rather than INVISIBLE, so an empty view takes no layout space; null and ""
        // both hide it.
        visibility = if (!text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        try {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        } catch (e: IndexOutOfBoundsException) {
            Timber.w(e)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IndexOutOfBoundsException) {
            Timber.w(e)
            // When the base class threw, the touch is reported as not handled.
            false
        }
    }
}
