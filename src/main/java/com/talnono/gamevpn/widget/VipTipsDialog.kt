/*
 * Presents a tips dialog fragment with a background image rounded at the top and three text
 * actions. Once the view exists, Coil loads the background image asynchronously. initView then
 * wires tt1 to the charge screen and tt2 to the free-time screen, which is visible only when
 * incentive ads are on. tt3 closes the dialog.
 */
package com.talnono.gamevpn.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.user.FreeTimeActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeActivity
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

class VipTipsDialog : DialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageView: ImageView = view.findViewById(R.id.ivBg)
        val imageLoader = Coil.imageLoader(imageView.context)
        // Only the top corners are rounded, each by 4 dp converted to pixels. The request targets
        // ivBg, so Coil sets the image when loading finishes.
        val request = ImageRequest.Builder(imageView.context)
            .data(2131689705)
            .target(imageView)
            .transformations(
                RoundedCornersTransformation(
                    topLeft = dp2px(4).toFloat(),
                    topRight = dp2px(4).toFloat(),
                    bottomLeft = 0f,
                    bottomRight = 0f
                )
            )
            .build()
        imageLoader.enqueue(request)

        initView(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clearing the window background lets the inflated layout show without the window's
        // default background behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(2131558516, container, true)
    }

    private fun initView(view: View) {
        // tt2 is hidden whenever the static isOpenIncentiveAd flag is off at setup time, so its
        // free-time action is reachable only while that flag is on.
        if (GameMainVpActivity.isOpenIncentiveAd) {
            requireView().findViewById<TextView>(R.id.tt2).show()
        } else {
            requireView().findViewById<TextView>(R.id.tt2).hide()
        }
        requireView().findViewById<TextView>(R.id.tt3).click {
            dismissAllowingStateLoss()
        }
        // Unlike tt1, this action leaves the dialog open behind the new activity.
        requireView().findViewById<TextView>(R.id.tt2).click {
            startActivity(Intent(requireActivity(), FreeTimeActivity::class.java))
            requireActivity().overridePendingTransition(2130771981, 2130771983)
        }
        requireView().findViewById<TextView>(R.id.tt1).click {
            startActivity(Intent(requireActivity(), ChargeActivity::class.java))
            requireActivity().overridePendingTransition(2130771981, 2130771983)
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws if the activity has already saved its state after starting the new screen.
            dismissAllowingStateLoss()
        }
        // Keeps the dialog cancelable, so the back key can close it.
        isCancelable = true
    }
}
