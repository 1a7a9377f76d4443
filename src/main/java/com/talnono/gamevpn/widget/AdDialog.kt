/*
 * Shows an image ad dialog in a transparent window. After showing it, the caller passes campaign
 * data to initData, which loads the image with Coil. Tapping the image logs main_in_click with the
 * data id, runs acClick on the owning activity and closes the dialog. A missing image closes the
 * dialog instead.
 */
package com.talnono.gamevpn.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import coil.load
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.toString

class AdDialog(activity: Activity) : BaseDialog(activity, R.style.AdDialog) {

    val mActivity: Activity? = activity

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ad)

        findViewById<ImageView>(R.id.ivAdClose).click {
            dismiss()
        }
        // Clears the window background so only the layout's own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Needs onCreate to have run first, since it looks up ivAd in the content view set there.
     */
    public fun initData(data: ActivityGetData.Data){
        // A null or empty image url dismisses the dialog without binding any click.
        if(TextUtils.isEmpty(data.img)){
            dismiss()
        }else{
            findViewById<ImageView>(R.id.ivAd).load(data.img)
            findViewById<ImageView>(R.id.ivAd).click {
                addBuriedPointEvent("main_in_click",data.id.toString())
                mActivity?.acClick(data)
                dismiss()
            }
        }

    }

}
