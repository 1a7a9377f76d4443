/*
 * Shows a bottom sheet with an Alipay row and a WeChat Pay row, and reports the tapped row to the
 * caller through the constructor callback. The WeChat row is shown or hidden from
 * UserInfo.showWxPay when the view is created, so with that flag off only Alipay can be picked.
 * Each tap calls the callback before dismissing the sheet.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

class BottomChoosePayDialog(val onCilck :(choosePay:Int)->Unit) : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet with the given theme argument once a context is attached; with no
        // context it falls back to the default dialog.
        return context?.let { BottomSheetDialog(requireContext(), 2131952211) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131558502, container, true)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clAli=view.findViewById<ConstraintLayout>(R.id.clAli)
        val clWechat=view.findViewById<ConstraintLayout>(R.id.clWechat)
        if (UserInfo.showWxPay){
            clWechat.show()
        }else{
            clWechat.hide()
        }
        // 1 = Alipay, 0 = WeChat Pay
        clAli.click {
            onCilck(1)
            dismiss()
        }
        clWechat.click {
            onCilck(0)
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
