/*
 * Change callback for the name field; input longer than 25 characters is ignored, so the old value
 * stays.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

private class ApplyDuxiangNameChange(val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        if(it.length<=25) name.value = it
    }
}
