/*
 * Lifecycle callbacks that keep KtxManager's activity list in step with activity creation and
 * destruction. Every event except saving instance state passes a message naming the activity to
 * loge. Creation pushes the activity, and destruction logs first, then removes it.
 */
package com.cc.ktx_ext_base.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cc.ktx_ext_base.ext.loge

class KtxLifeCycleCallBack : Application.ActivityLifecycleCallbacks{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        KtxManager.pushActivity(activity)
        "onActivityCreated : ${activity.localClassName}".loge()
    }

    override fun onActivityStarted(activity: Activity) {
        "onActivityStarted : ${activity.localClassName}".loge()
    }

    override fun onActivityResumed(activity: Activity) {
        "onActivityResumed : ${activity.localClassName}".loge()

    }

    override fun onActivityPaused(activity: Activity) {
        "onActivityPaused : ${activity.localClassName}".loge()

    }

    override fun onActivityStopped(activity: Activity) {
        "onActivityStopped : ${activity.localClassName}".loge()

    }

    /**
     * Left empty, so saving state neither changes the list nor logs.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        "onActivityDestroyed : ${activity.localClassName}".loge()
        KtxManager.popActivity(activity)
    }
}
