package com.talnono.gamevpn.game.ui.accelerate

import android.content.Context
import android.view.View
import com.cc.ktx_ext_base.ext.dp2px
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot

class ScaleAndAlphaTransformer : DiscreteScrollItemTransformer {
    internal var pivotX: Pivot = Pivot.X.CENTER.create()
    internal var pivotY: Pivot = Pivot.Y.CENTER.create()
    internal var minScale = 0.8f
    internal var maxMinDiff = 0.2f
    internal var minAlpha = 0.5f
    internal var maxMinDiffAlpha = 0.5f
    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)
        // Position 0 is the centred item and ±1 is one item away. With the defaults, 0 gives 1.0,
        // ±0.5 gives 0.9 and ±1 gives 0.8. Nothing clamps |position| above 1, so scale keeps
        // falling below minScale there.
        val scale = minScale + (1 - Math.abs(position)) * maxMinDiff
        item.scaleX = scale
        item.scaleY = scale
        // Alpha uses the same curve. With the defaults, 0 gives 1.0 and ±1 gives 0.5.
        item.alpha = minAlpha + (1 - Math.abs(position)) * maxMinDiffAlpha
    }

    class Builder {
        /**
         * Every setter changes this one instance, so each build() call returns the same
         * transformer.
         */
        private val transformer = ScaleAndAlphaTransformer()
        private var maxScale = 1f

        /**
         * Minimal scale that will be applied to view (when the view is at the edge of the screen).
         * Defaults to 0.8
         */
        fun setMinScale(minScale: Float): Builder {
            transformer.minScale = minScale
            return this
        }

        /**
         * Minimal alpha that will be applied to view (when the view is at the edge of the screen).
         * Defaults to 0.5
         */
        fun setMinAlpha(minAlpha: Float): Builder {
            transformer.minAlpha = minAlpha
            return this
        }

        /**
         * Max scale that will be applied to view (when view is in focus).
         * Defaults to 1
         */
        fun setMaxScale(maxScale: Float): Builder {
            this.maxScale = maxScale
            return this
        }

        /**
         * X origin from where the item will be scaled.
         * Defaults to Pivot.X.CENTER
         * @param pivotX either Pivot.X.CENTER or Pivot.X.LEFT or Pivot.X.RIGHT
         * @return customized Builder of ScaleAndAlphaTransformer
         */
        fun setPivotX(pivotX: Pivot.X): Builder {
            val x = pivotX.create()
            return setPivotX(x)
        }

        /**
         * X origin from where the item will be scaled, given as a Pivot.
         * @param pivotX A special Pivot.
         * @return customized Builder of ScaleAndAlphaTransformer
         */
        fun setPivotX(pivotX: Pivot): Builder {
            // 0 is the X axis
            assertAxis(pivotX, 0)
            transformer.pivotX = pivotX
            return this
        }

        /**
         * Sets the Y origin from where the item will be scaled to a fixed 339dp.
         * The given pivot is only checked to be on the Y axis.
         * @return customized Builder of ScaleAndAlphaTransformer
         */
        fun setPivotY(pivotY: Pivot.Y, context: Context): Builder {
            val y = pivotY.create()
            return setPivotY(y, context = context)
        }

        private fun setPivotY(pivotY: Pivot, context: Context): Builder {
            // 1 is the Y axis
            assertAxis(pivotY, 1)
            // The resolved pivot is only checked for its axis and then discarded. Axis 1 always
            // gets a fixed 339dp origin.
            transformer.pivotY = Pivot(1, context.dp2px(339))
            return this
        }

        /**
         * Creates instance of [ScaleAndAlphaTransformer]
         * @return created ScaleAndAlphaTransformer
         */
        fun build(): ScaleAndAlphaTransformer {
            // The differences are computed only here, so setters called after build() leave them
            // stale. For example, min 0.6 with max 1.2 gives 0.6. The maximum alpha is always 1.
            transformer.maxMinDiff = maxScale - transformer.minScale
            transformer.maxMinDiffAlpha = 1 - transformer.minAlpha
            return transformer
        }

        private fun assertAxis(pivot: Pivot, axis: Int) {
            require(pivot.axis == axis) { "You passed a Pivot for wrong axis." }
        }
    }
}
