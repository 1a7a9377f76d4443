/*
 * Shows a toast from any Context, short by default.
 */
package com.cc.ktx_ext_base.ext

import android.content.Context
import android.widget.Toast

/**
 * 短吐司
 */
fun Context.toast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, content, duration).show()
}
