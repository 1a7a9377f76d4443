package com.talnono.gamevpn.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Tells the user the game is booked and that they will be notified when it goes online.
 */
class YuyueTipsDialog() : DialogFragment() {

    private var gameName: String = ""

    constructor(gameName: String) : this() {
        this.gameName = gameName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("预约成功")
            .setMessage("《$gameName》上线后将第一时间通知您")
            .setPositiveButton("我知道了") { _, _ -> dismiss() }
            .create()
    }
}
