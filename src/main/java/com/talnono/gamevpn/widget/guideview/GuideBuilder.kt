package com.talnono.gamevpn.widget.guideview

import android.view.View

/**
 * Collects the settings of a Guide: the view to highlight, its padding and corner (px), the mask
 * alpha (0-255), the components and the listeners.
 */
class GuideBuilder {

    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    fun interface OnGuideClickListener {
        fun onGuideClickListener(b: Boolean?)
    }

    internal var targetView: View? = null
    internal var alpha = 255
    internal var corner = 0
    internal var paddingLeft = 0
    internal var paddingTop = 0
    internal var paddingRight = 0
    internal var paddingBottom = 0
    internal var autoDismiss = true
    internal var dismissClickTarget = false
    internal var outsideTouchable = false
    internal val components = mutableListOf<Component>()
    internal var onVisibilityChangedListener: OnVisibilityChangedListener? = null
    internal var onGuideClickListener: OnGuideClickListener? = null

    fun setTargetView(view: View): GuideBuilder = apply { targetView = view }

    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha.coerceIn(0, 255) }

    fun setHighTargetCorner(corner: Int): GuideBuilder = apply { this.corner = corner }

    fun setHighTargetPadding(padding: Int): GuideBuilder = apply {
        paddingLeft = padding
        paddingTop = padding
        paddingRight = padding
        paddingBottom = padding
    }

    fun setHighTargetPaddingLeft(padding: Int): GuideBuilder = apply { paddingLeft = padding }

    fun setHighTargetPaddingRight(padding: Int): GuideBuilder = apply { paddingRight = padding }

    /**
     * Whether a click anywhere dismisses the guide.
     */
    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }

    /**
     * Whether a click on the highlighted target dismisses the guide.
     */
    fun setIsDismissClickTarget(dismiss: Boolean): GuideBuilder = apply { dismissClickTarget = dismiss }

    /**
     * Whether touches outside the target reach the views below the mask.
     */
    fun setOutsideTouchable(touchable: Boolean): GuideBuilder = apply { outsideTouchable = touchable }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener): GuideBuilder =
        apply { onVisibilityChangedListener = listener }

    fun setmOnGuideClickListener(listener: OnGuideClickListener): GuideBuilder =
        apply { onGuideClickListener = listener }

    fun createGuide(): Guide = Guide(this)
}
