/*
 * Hides the soft keyboard using the focused view's token, or a new view's token when nothing is
 * focused, then forces it hidden and clears focus.
 */
package com.cc.ktx_ext_base.ext

import android.app.Activity
import android.view.View
import android.view.WindowManager

//**************************************Activity***************************************************
/**
 * 隐藏软键盘
 */
fun Activity.hideKeyboard() {
    inputMethodManager?.hideSoftInputFromWindow(
        (currentFocus ?: View(this)).windowToken, 0
    )
    window!!.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
    currentFocus?.clearFocus()
}
