/*
 * Shows a charge advertisement image in a transparent dialog and sends a tap on it either to an
 * in-app web page or to a callback set by the caller. onCreate sets the layout and the close
 * button, and initData then fills the image and wires the tap. initData must therefore run after
 * the dialog has been created, because its view lookups need that layout. Showing the ad, closing
 * the dialog and tapping the image each record a tracking event.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ChargeAds
import com.talnono.gamevpn.game.model.const_.WebDataConst
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.toString

class ChargeAdDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {
    /**
     * Runs on an image tap only when initData got isWeb true and the ad has a non-empty link; by
     * default it does nothing.
     */
    var confirmClick: () -> Unit = {}

    fun initData(data: ChargeAds.ChargeAdItem, isWeb: Boolean = false) {
        // With no picture there is nothing to show, so the dialog closes at once and no show event
        // is recorded.
        if (TextUtils.isEmpty(data.ad_pic)) {
            dismiss()
            return
        }
        addBuriedPointEvent("package_show", data.title.toString())
        val ivAd = findViewById<ImageView>(R.id.ivAd)
        ivAd.load(data.ad_pic) {
            placeholder(R.mipmap.default_img)
        }
        // Any tap closes the dialog; if the link is empty, nothing else happens.
        ivAd.click {
            addBuriedPointEvent("package_yes_click", "")
            dismiss()
            if (!TextUtils.isEmpty(data.ad_link)) {
                if (!isWeb) {
                    // The token, product id and order number are added as a query string, so link
                    // L becomes L?mobile_token=…&product_id=…&orderNum=….
                    val url = data.ad_link + "?mobile_token=${UserInfo.token}&product_id=${ChargeData.productId}&orderNum=${ChargeData.orderSn}"
                    val bundle = Bundle()
                    bundle.putString("title", data.title)
                    bundle.putString("url", url)
                    bundle.putInt("is_login", WebDataConst.NEED_LOGIN_NOT)
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                } else {
                    confirmClick()
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_charge_ad_dialog)
        val tvClose = findViewById<TextView>(R.id.ivAdClose)
        tvClose.click {
            addBuriedPointEvent("package_no_click", "")
            dismiss()
        }
        // A transparent window background leaves only the layout's own drawing visible, not the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
