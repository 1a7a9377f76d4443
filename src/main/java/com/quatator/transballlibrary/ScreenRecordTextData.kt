package com.quatator.transballlibrary

import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * One translated text box drawn on the overlay: x/y in px, fontSize and sizes in dp. The text view
 * takes width/height unless its own size is given.
 */
@Keep
data class ScreenRecordTextData(
    val x: Float = 0f,
    val y: Float = 0f,
    val content: String = "",
    val fontSize: Int = 13,
    val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val textViewWidth: Int = width,
    val textViewHeight: Int = height,
)
