/*
 * Pairs a numeric game id with an IP address string in one record.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class UploadIpReq(val game_id: Int, val ip: String) {}
