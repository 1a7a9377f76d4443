/*
 * Shows a toast through the app context when the observed lifecycle starts or stops, announcing
 * foreground and background.
 */
package com.cc.ktx_ext_base.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.cc.ktx_ext_base.Ktx
import com.cc.ktx_ext_base.ext.toast

class KtxAppLifeObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        Ktx.app.toast("应用进入前台")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        Ktx.app.toast("应用进入后台")
    }
}
