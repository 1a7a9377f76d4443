/*
 * Lets the user type a redeem code and submits it through a UserViewModel, closing itself once the
 * exchange callback runs. The view model reaches the fragment only through the secondary
 * constructor. When the system recreates a DialogFragment it uses the no-argument constructor, so
 * vm is never set, and onViewCreated closes the dialog right away in that case.
 */
package com.talnono.gamevpn.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import coil.load
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.user.UserViewModel
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.showRoundToast

class CodeExchangeDialog(): DialogFragment() {

    lateinit var vm: UserViewModel

    constructor(vm: UserViewModel) : this() {
        this.vm = vm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.code_exchange_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This guards the recreated case, because without it the first use of vm in the click
        // handler would throw.
        if (!this::vm.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        ivBg.load(R.mipmap.bg_code_exchange)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        ivClose.load(R.mipmap.ic_close_msg)
        ivClose.click {
            dismissAllowingStateLoss()
        }

        val codeInput = view.findViewById<EditText>(R.id.codeInput)
        val tvGoCharge = view.findViewById<View>(R.id.tvGoCharge)
        tvGoCharge.click {
            var code = codeInput.text.toString().trim()
            // Whitespace-only input trims to empty, so a prompt toast appears and nothing is sent.
            if (code.isEmpty()) {
                context?.let { "请输入兑换码".showRoundToast(it) }
                return@click
            }
            // The dialog stays open until the view model calls this callback.
            vm.exchange(code) {
                dismiss()
            }
        }

        initView(view)
    }

    private fun initView(view: View) {
        isCancelable = true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
