/*
 * Maps a status code to a real-name label: 0 is verified, 1001 is minor, and any other code is
 * unverified.
 */
package com.talnono.gamevpn.ui.screen

import kotlinx.coroutines.CoroutineScope

suspend fun updateRealNameState(scope: CoroutineScope, status: Int, extra: Int) {
    when(status){
        0-> realNameStatus.value = "已实名"
        1001-> realNameStatus.value = "未成年"
        else -> realNameStatus.value = "未实名"
    }
}
