/*
 * Logs a click on the overlay's text frame, then hides the clicked view.
 */
package com.quatator.transballlibrary

import android.view.View
import app.util.DeviceUtils
import app.util.DeviceUtils.hideView

internal val FloatRootClickListener: (View) -> Unit = {it:View->
    DeviceUtils.log("floatRootView click")
    it.hideView()
}
