/*
 * Formats a byte count as B, KB, MB or GB using the given base, with two decimals above bytes.
 */
package com.cc.ktx_ext_base.core.func

import java.text.DecimalFormat

fun Long.getFormatFileSize(base: Int): String {
    val size = this
    val df = DecimalFormat("####.00")
    return when {
        size < 0 -> {
            "0 B"
        }

        size < base -> {
            size.toString() + " B"
        }

        size < base * base -> {
            // With base 1024, 1536 is below 1024*1024, so 1536/1024 gives "1.50 KB".
            df.format(size.toDouble() / base) + " KB"
        }

        size < base * base * base -> {
            df.format(size.toDouble() / base / base) + " MB"
        }

        else -> {
            df.format(size.toDouble() / base / base / base) + " GB"
        }
    }
}
