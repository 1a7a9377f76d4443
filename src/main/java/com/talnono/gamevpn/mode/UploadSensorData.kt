/*
 * Holds a type string and a context string as one immutable record.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class UploadSensorData(val type: String, val context: String) {}
