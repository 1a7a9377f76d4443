/*
 * Process-wide ordered list of live activities, oldest first, fed by the lifecycle callbacks.
 */
package com.cc.ktx_ext_base.core.lifecycle

import android.app.Activity
import java.util.LinkedList

object KtxManager {
    private val mActivityList = LinkedList<Activity>()

    fun pushActivity(activity: Activity) {
        // No duplicates are kept, because a present activity is moved to the end instead. The
        // contains() check also keeps .last from failing on an empty list.
        if (mActivityList.contains(activity)) {
            if (mActivityList.last != activity) {
                mActivityList.remove(activity)
                mActivityList.add(activity)
            }
        } else {
            mActivityList.add(activity)
        }
    }

    fun popActivity(activity: Activity) {
        mActivityList.remove(activity)
    }
}
