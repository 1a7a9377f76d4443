/*
 * Shows an icon and a message as a blocking overlay that swallows every touch. It spins the icon
 * with an endless rotation while loading and can switch to an error icon and message. The rotation
 * is built once in init and reused by each startLoading call.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talnono.gamevpn.R

class LoadingView constructor(

    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rotate: RotateAnimation
    private var loadingView: ImageView? = null
    private lateinit var tvContentLoading:TextView
    private var content: String = "正在支付，请勿关闭APP"

    init {
        // Must run before the text is set below, since it assigns the lateinit message view.
        initView(context)
        // Pivots at half the view's own width and height, so the icon turns about its center, one
        // full turn per 800 ms.
        rotate = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        val lin = LinearInterpolator()
        rotate.setInterpolator(lin)
        rotate.setDuration(800)//设置动画持续周期
        // It spins until stopLoading() clears it.
        rotate.setRepeatCount(Animation.INFINITE)//设置重复次数
        rotate.setFillAfter(true)//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10)//执行前的等待时间
        tvContentLoading.setText(content)
    }

    private fun initView(context: Context){
        LayoutInflater.from(context).inflate(R.layout.bp_map_loading, this)
        loadingView = findViewById(R.id.iv_icon)
        tvContentLoading = findViewById(R.id.tvContentLoading)

    }

    fun setContentTitle(str:String){
        content = str
        tvContentLoading.setText(str)
    }

    fun startLoading() {
        // Reapplies the stored message, so the default or setContentTitle text returns after
        // showError replaced it.
        setContentTitle(content)
        loadingView?.setImageResource(R.mipmap.icon_loading)
        loadingView!!.setAnimation(rotate)
        loadingView!!.startAnimation(rotate)
    }

    fun stopLoading() {
        loadingView!!.clearAnimation()
    }

    /**
     * Leaves the animation alone, so the error icon keeps turning unless stopLoading ran first.
     */
    fun showError(str: String = "支付失败，请重新支付") {
        tvContentLoading.setText(str)
        loadingView?.setImageResource(R.mipmap.bp_icon_error)
    }

    /**
     * Claims every touch here and in onTouchEvent, so children and views behind get none while it
     * is shown.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

}
