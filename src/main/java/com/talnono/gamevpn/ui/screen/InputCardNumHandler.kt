/*
 * Builds a text-change callback that stores the entered ID card number via replaceBlank in
 * AccViewModel and clears the error.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.viewmodel.AccViewModel

private inline fun inputCardNumHandler(errorStr: MutableState<String>): (String) -> Unit {
    return {
        AccViewModel.idCardNumber.value = it.replaceBlank()
        errorStr.value = ""
    }
}
