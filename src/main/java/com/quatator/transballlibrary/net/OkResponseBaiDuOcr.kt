package com.quatator.transballlibrary.net

import androidx.annotation.Keep

/**
 * Reply of the image-translation service: error_code 0 is success, error_msg tells why not.
 */
@Keep
data class OkResponseBaiDuOcr<T>(
    val error_code: Int,
    val error_msg: String,
    val data: T,
)

/**
 * The translated lines of one picture; points are the four corners of a line's box in px,
 * clockwise from the top left.
 */
@Keep
data class BaiduTransData(
    val content: List<Content?>? = null,
) {
    @Keep
    data class Content(
        val dst: String? = null,
        val points: List<Point?>? = null,
    )

    @Keep
    data class Point(
        val x: Int? = null,
        val y: Int? = null,
    )
}
