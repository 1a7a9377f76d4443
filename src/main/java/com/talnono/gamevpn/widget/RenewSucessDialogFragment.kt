/*
 * Shows a fixed renewal-success notice that cannot be cancelled by a back press or an outside
 * touch. Its close icon and its confirm text both dismiss it allowing state loss, so a click that
 * comes after the host saved its state does not throw.
 */
package com.talnono.gamevpn.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click

class RenewSucessDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_renew_sucess, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // With cancelling turned off, the two clickable views are the only way to close the
        // dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.ivClose).click {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tvIKnow).click {
            dismissAllowingStateLoss()
        }
    }
}
