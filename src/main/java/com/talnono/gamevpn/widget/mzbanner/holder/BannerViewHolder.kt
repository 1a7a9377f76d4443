/*
 * Banner holder that inflates layout_banner_item once in createView, keeps its icon ImageView, and
 * in onBind loads the item's img into it with Coil.
 */
package com.talnono.gamevpn.widget.mzbanner.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.dp2px

/**
 * Banner的holder
 */
class BannerViewHolder : MZViewHolder<ActivityGetData.Data> {
    /**
     * Set only by createView; onBind dereferences it with !!, so createView must run first.
     */
    private var mImageView: ImageView? = null

    override fun onBind(context: Context?, position: Int, data: ActivityGetData.Data?) {
        // 数据绑定
        mImageView!!.load(data?.img) {
            placeholder(R.drawable.icon_alibc)
            error(R.drawable.icon_alibc)
            // Corner radius of 4 dp converted to pixels as a float.
            transformations(RoundedCornersTransformation(dp2px(4).toFloat()))
        }
    }

    override fun createView(context: Context): View {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null)
        mImageView = v.findViewById(R.id.icon)
        return v
    }
}
