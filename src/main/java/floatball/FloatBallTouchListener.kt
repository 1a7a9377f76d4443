/*
 * Drags a floating overlay window by following the finger's raw screen position and, after a real
 * drag, animates it to the nearer left or right screen edge on release. Down records the start
 * point and disarms snapping, each move shifts the layout params by the step since the previous
 * event, and up decides whether to snap.
 */
package floatball

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import app.util.DeviceUtils
import kotlin.math.hypot

class FloatBallTouchListener(
    val layoutParams: WindowManager.LayoutParams,
    val windowManager: WindowManager
) : View.OnTouchListener {

    private var lastRawX = 0
    private var lastRawY = 0
    /**
     * Kept fixed for the whole gesture, so the threshold below measures total travel from the down
     * point rather than per-event steps.
     */
    private var downRawX = 0
    private var downRawY = 0
    private var snapEnabled = true
    private var snapAnimator: ValueAnimator? = null
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                snapEnabled = false
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                downRawX = lastRawX
                downRawY = lastRawY
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                val currentRawX = event.rawX.toInt()
                val currentRawY = event.rawY.toInt()
                val deltaX = currentRawX - lastRawX
                val deltaY = currentRawY - lastRawY

                // Only a move of at least 2px from the down point counts as a drag
                if (!snapEnabled && hypot((currentRawX - downRawX).toDouble(), (currentRawY - downRawY).toDouble()) >= 2.0) {
                    // Example: with a down at (100,100), a move to (101,101) gives about 1.41 and
                    // still counts as a tap, while (102,100) gives 2.0 and arms snapping.
                    snapEnabled = true
                }

                lastRawX = currentRawX
                lastRawY = currentRawY

                layoutParams.x += deltaX
                layoutParams.y += deltaY
                windowManager.updateViewLayout(view, layoutParams)
                return false
            }

            MotionEvent.ACTION_UP -> {
                if (snapEnabled) {
                    // Snap to the nearer horizontal screen edge
                    val centerX = DeviceUtils.getScreenWidth() / 2
                    // The side comes from the finger's x, not the window's: on a 1080px screen a
                    // release at 300 targets 0, and a release at 800 targets 1080 minus the window
                    // width.
                    val currentX = event.rawX.toInt()
                    val targetX =
                        if (currentX < centerX) 0 else DeviceUtils.getScreenWidth() - layoutParams.width

                    // One animator is built once and reused, and its listener keeps the view from
                    // the first snap. setIntValues restarts it from the window's current x,
                    // replacing the finger x given at construction.
                    if (snapAnimator == null) {
                        snapAnimator = ValueAnimator.ofInt(currentX, targetX).apply {
                            interpolator = LinearInterpolator()
                            duration = 250L
                            addUpdateListener { animation ->
                                val animatedX = animation.animatedValue as Int
                                layoutParams.x = animatedX
                                windowManager.updateViewLayout(view, layoutParams)
                            }
                        }
                    }
                    val animator = snapAnimator
                    animator?.setIntValues(layoutParams.x, targetX)
                    snapAnimator?.start()
                    // The release of a drag is consumed here, while a tap falls through to return
                    // false.
                    return true
                }
            }
        }
        return false
    }
}
