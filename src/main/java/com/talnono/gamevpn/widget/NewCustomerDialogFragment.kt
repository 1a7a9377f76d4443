/*
 * Shows a modal notice dialog whose title, subtitle and image depend on one of three enum modes,
 * with an extra text shown only in the GET_VIP mode. The constructor values go into the arguments
 * bundle, and the getters read them back on each access, so onViewCreated fills the views from
 * whatever the bundle holds. Only the close icon or the confirm text can close it, and both
 * dismiss it allowing state loss.
 */
package com.talnono.gamevpn.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

class NewCustomerDialogFragment(type: NewCustomerDialogType = NewCustomerDialogType.ONLY_FOR_NEW, content:String = "") : DialogFragment() {
    // Kept in the arguments, which the system hands back when it rebuilds the dialog (turned, or
    // restored) through the default constructor.
    init { arguments = bundleOf("type" to type, "content" to content) }
    /**
     * Read through requireArguments on every access, so it throws if the arguments are null. The
     * cast relies on the enum being stored as a Serializable under "type".
     */
    private val mType get() = requireArguments().getSerializable("type") as NewCustomerDialogType
    /**
     * A missing "content" entry becomes an empty string, so GET_VIP then shows a blank second
     * subtitle.
     */
    private val text get() = requireArguments().getString("content").orEmpty()
    enum class NewCustomerDialogType{
        ONLY_FOR_NEW,GET_VIP,CHARGE_VIP_TIPS
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_new_customer, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Back presses and touches outside do nothing, so only the two clickable views close the
        // dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Both GET_VIP-only views start hidden, so ONLY_FOR_NEW and CHARGE_VIP_TIPS keep just the
        // title and the first subtitle.
        requireView().findViewById<ImageView>(R.id.ivGetVip).run { hide() }
        requireView().findViewById<TextView>(R.id.tvSubTitle2).run { hide() }
        when(mType)
        {
            NewCustomerDialogType.ONLY_FOR_NEW->{
                requireView().findViewById<TextView>(R.id.tvTitle).text = "系统提示"
                requireView().findViewById<TextView>(R.id.tvSubTitle).text = "该活动仅针对新用户"
            }
            NewCustomerDialogType.GET_VIP->{
                requireView().findViewById<ImageView>(R.id.ivGetVip).run { show() }
                requireView().findViewById<TextView>(R.id.tvSubTitle2).run { show() }
                // GET_VIP swaps the first subtitle for the image and the second subtitle, which
                // carries the passed text.
                requireView().findViewById<TextView>(R.id.tvSubTitle).run { hide() }
                requireView().findViewById<TextView>(R.id.tvTitle).text = "恭喜获得"
                requireView().findViewById<TextView>(R.id.tvSubTitle2).text = text
            }
            NewCustomerDialogType.CHARGE_VIP_TIPS->{
                requireView().findViewById<TextView>(R.id.tvTitle).text = "系统提示"
                requireView().findViewById<TextView>(R.id.tvSubTitle).text = "开通会员后，可获得抽奖机会"
            }
        }

        // dismissAllowingStateLoss avoids the exception that dismiss would throw if the host's
        // state were already saved.
        requireView().findViewById<ImageView>(R.id.ivClose).click {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tvIKnow).click {
            dismissAllowingStateLoss()
        }
    }
}
