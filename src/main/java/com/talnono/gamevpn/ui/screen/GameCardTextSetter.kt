/*
 * Stores each string into whichever MutableState the reference holds at call time.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class GameCardTextSetter(
    private val text: Ref.ObjectRef<MutableState<String>>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        text.element.value = value
    }
}
