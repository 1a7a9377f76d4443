/*
 * Lets a click through only when more than 600 ms have passed since the last accepted one.
 */
package com.talnono.gamevpn.game.utils

import android.view.View

class DebounceClickListener(private var click: (View) -> Unit) : View.OnClickListener {

    /**
     * Starts at creation time, so clicks in the first 600 ms are dropped.
     */
    private var mLastClickTime: Long = System.currentTimeMillis()

    override fun onClick(view: View?) {
        if (view == null) return
        if (mLastClickTime > 0) {
            val currentTime = System.currentTimeMillis() - mLastClickTime
            if (currentTime > 600) {
                mLastClickTime = System.currentTimeMillis()
                click.invoke(view)
            } else if (currentTime >= 0) {
                return
            } else {
                mLastClickTime = System.currentTimeMillis()
                click.invoke(view)
            }
        } else {
            mLastClickTime = System.currentTimeMillis()
            click.invoke(view)
        }
    }
}
