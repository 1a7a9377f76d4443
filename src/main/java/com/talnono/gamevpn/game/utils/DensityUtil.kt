/*
 * Rescales display metrics so the screen width maps to 375 dp while keeping the user's
 * font-to-density ratio. Both overloads share the original density and scaled density captured on
 * the first call. The activity overload also listens for configuration changes to refresh the
 * scaled density. The Resources overload edits the metrics it was given and returns the same
 * object.
 */
package com.talnono.gamevpn.game.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.content.res.Resources

abstract class DensityUtil {
    companion object {
        /**
         * 0f means not yet captured; the first call of either overload stores the unmodified
         * values here.
         */
        private var appDensity = 0f
        private var appScaleDensity = 0f

        fun setDensity(application: Application, activity: Activity) {
            val appDisplayMetrics = application.resources.displayMetrics
            if (appDensity == 0f) {
                appDensity = appDisplayMetrics.density
                appScaleDensity = appDisplayMetrics.scaledDensity
                application.registerComponentCallbacks(object : ComponentCallbacks {
                    override fun onConfigurationChanged(newConfig: Configuration) {
                        // Only the scaled density is refreshed; appDensity keeps its first value.
                        if (newConfig.fontScale > 0) {
                            appScaleDensity = application.resources.displayMetrics.scaledDensity
                        }
                    }

                    override fun onLowMemory() {}
                })
            }
            // For example, 1080 px wide gives density 2.88 and densityDpi 460.
            val targetDensity = appDisplayMetrics.widthPixels / 375f
            // Keeps the original font ratio: with 3.3 / 3.0 and a 2.88 target, the result is about
            // 3.17.
            val targetScaleDensity = targetDensity * (appScaleDensity / appDensity)
            val targetDensityDpi = (160 * targetDensity).toInt()
            val displayMetrics = activity.resources.displayMetrics
            displayMetrics.density = targetDensity
            displayMetrics.scaledDensity = targetScaleDensity
            displayMetrics.densityDpi = targetDensityDpi
        }

        fun setDensity(resources: Resources): Resources? {
            val appDisplayMetrics = resources.displayMetrics
            if (appDensity == 0f) {
                appDensity = appDisplayMetrics.density
                appScaleDensity = appDisplayMetrics.scaledDensity
            }
            val targetDensity = appDisplayMetrics.widthPixels / 375f
            val targetScaleDensity = targetDensity * (appScaleDensity / appDensity)
            val targetDensityDpi = (160 * targetDensity).toInt()
            val displayMetrics = resources.displayMetrics
            displayMetrics.density = targetDensity
            displayMetrics.scaledDensity = targetScaleDensity
            displayMetrics.densityDpi = targetDensityDpi
            return resources
        }
    }
}
