package com.talnono.gamevpn.widget.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A dimmed mask over the whole window with a hole around the target view and the components laid
 * out beside it. Shown on top of the activity's decor view.
 */
class Guide internal constructor(private val builder: GuideBuilder) {

    private var mask: MaskView? = null

    fun show(activity: Activity) {
        if (mask != null) return
        val target = builder.targetView ?: return
        val root = activity.window.decorView as ViewGroup
        val location = IntArray(2)
        target.getLocationInWindow(location)
        val rootLocation = IntArray(2)
        root.getLocationInWindow(rootLocation)
        val left = (location[0] - rootLocation[0]).toFloat()
        val top = (location[1] - rootLocation[1]).toFloat()
        val rect = RectF(
            left - builder.paddingLeft,
            top - builder.paddingTop,
            left + target.width + builder.paddingRight,
            top + target.height + builder.paddingBottom
        )
        val maskView = MaskView(activity, rect)
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach { component ->
            val view = component.getView(inflater)
            maskView.addView(view, ComponentParams(view.layoutParams, component))
        }
        root.addView(maskView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mask = maskView
        builder.onVisibilityChangedListener?.onShown()
    }

    fun dismiss() {
        val maskView = mask ?: return
        (maskView.parent as? ViewGroup)?.removeView(maskView)
        mask = null
        builder.onVisibilityChangedListener?.onDismiss()
    }

    private class ComponentParams(source: ViewGroup.LayoutParams?, val component: Component) :
        FrameLayout.LayoutParams(
            source?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            source?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )

    @SuppressLint("ViewConstructor")
    private inner class MaskView(activity: Activity, private val targetRect: RectF) : FrameLayout(activity) {

        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(builder.alpha, 0, 0, 0)
        }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            val corner = builder.corner.toFloat()
            canvas.drawRoundRect(targetRect, corner, corner, clearPaint)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val density = resources.displayMetrics.density
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val component = (child.layoutParams as? ComponentParams)?.component ?: continue
                val w = child.measuredWidth
                val h = child.measuredHeight
                var x: Float
                var y: Float
                when (component.getAnchor()) {
                    Component.ANCHOR_LEFT, Component.ANCHOR_RIGHT -> {
                        x = if (component.getAnchor() == Component.ANCHOR_LEFT) targetRect.left - w else targetRect.right
                        y = when (component.getFitPosition()) {
                            Component.FIT_START -> targetRect.top
                            Component.FIT_END -> targetRect.bottom - h
                            else -> targetRect.centerY() - h / 2f
                        }
                    }
                    Component.ANCHOR_TOP, Component.ANCHOR_BOTTOM -> {
                        y = if (component.getAnchor() == Component.ANCHOR_TOP) targetRect.top - h else targetRect.bottom
                        x = when (component.getFitPosition()) {
                            Component.FIT_START -> targetRect.left
                            Component.FIT_END -> targetRect.right - w
                            else -> targetRect.centerX() - w / 2f
                        }
                    }
                    else -> {
                        x = targetRect.centerX() - w / 2f
                        y = targetRect.centerY() - h / 2f
                    }
                }
                x += component.getXOffset() * density
                y += component.getYOffset() * density
                child.layout(x.toInt(), y.toInt(), x.toInt() + w, y.toInt() + h)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val inTarget = targetRect.contains(event.x, event.y)
            if (event.action == MotionEvent.ACTION_UP) {
                builder.onGuideClickListener?.onGuideClickListener(inTarget)
                if (builder.autoDismiss || (inTarget && builder.dismissClickTarget)) {
                    dismiss()
                }
            }
            // Touches outside the target fall through to the views below only when allowed.
            return !(builder.outsideTouchable && !inTarget)
        }
    }
}
