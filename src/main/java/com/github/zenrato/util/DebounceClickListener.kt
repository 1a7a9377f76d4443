/*
 * Click listener that forwards a click only when more than 600 ms have passed since the last
 * accepted one.
 */
package com.github.zenrato.util

import android.view.View

class DebounceClickListener(private var click: (View) -> Unit) : View.OnClickListener {
    /**
     * This starts at construction time, so a click within 600 ms of creation is dropped.
     */
    private var mLastClickTime: Long = System.currentTimeMillis()

    override fun onClick(v: View?) {
        if (v == null) return
        // Example: last accepted at 1000 and click at 1500 (gap 500) is dropped without updating.
        // Click at 1700 fires. A negative gap also fires.
        if (mLastClickTime > 0) {
            val gap = System.currentTimeMillis() - mLastClickTime
            if (gap > 600) {
                mLastClickTime = System.currentTimeMillis()
                click.invoke(v)
            } else if (gap < 0) {
                mLastClickTime = System.currentTimeMillis()
                click.invoke(v)
            }
        } else {
            mLastClickTime = System.currentTimeMillis()
            click.invoke(v)
        }
    }
}
