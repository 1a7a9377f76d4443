package com.talnono.gamevpn.game.ui.accelerate

import kotlin.jvm.internal.Ref

/**
 * What the first-time mode guide of AccelerateNewFragment works on: the fragment, and the shared
 * flag saying whether the mode picker is still to be opened when the guide closes.
 */
class ShowModeFirstHost(val fragment: AccelerateNewFragment, val showDialogRef: Ref.BooleanRef) {
    var showDialog: Boolean
        get() = showDialogRef.element
        set(value) {
            showDialogRef.element = value
        }
}
