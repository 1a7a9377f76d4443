/*
 * Change callback for the server field; input longer than 25 characters is dropped and the prior
 * value is kept.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

private class ApplyDuxiangServerChange(val server: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        if(it.length<=25) server.value = it
    }
}
