/*
 * Upload request body with a single field, data_type, which defaults to 1.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class OppoUploadBody(
    val data_type:Int = 1
)
