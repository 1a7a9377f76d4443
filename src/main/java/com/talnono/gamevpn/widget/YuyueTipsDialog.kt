package com.talnono.gamevpn.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Tells the user the game is booked and that they will be notified when it goes online.
 */
class YuyueTipsDialog() : DialogFragment() {

    // Kept in the arguments, so a dialog the system rebuilds (turned, or restored) keeps the name.
    private val gameName: String get() = arguments?.getString("gameName").orEmpty()

    constructor(gameName: String) : this() {
        arguments = bundleOf("gameName" to gameName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("预约成功")
            .setMessage("《$gameName》上线后将第一时间通知您")
            .setPositiveButton("我知道了") { _, _ -> dismiss() }
            .create()
    }
}
