/*
 * Wraps a list of tData records made only of strings; with no name overrides, property names must
 * match incoming keys exactly.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PathResp(val list: List<tData>) {
    @Keep
    data class tData(
        val game_id: String,
        val origin_file_url: String,
        val patch_file_url: String,
        val sup_game_ver: String,
        val game_path: String,
        val game_path_uri: String,
        val apk_name: String,
        val note: String
    )
}
