/*
 * A Handler that, once added as a lifecycle observer, drops its pending messages and unregisters
 * itself when its owner is destroyed.
 */
package com.cc.ktx_ext_base.core.lifecycle

import android.os.Handler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 防止内存泄露
 */
class KtxHandler : Handler(), LifecycleObserver {

    private lateinit var mLifecycleOwner: LifecycleOwner

    //记录当前绑定的生命周期持有者
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onAny(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    //内存泄露监听主要通过生命回掉去清除消息
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        //清除所有消息
        removeCallbacksAndMessages(null)
        // The owner stored by onAny is needed here, because this callback receives no owner
        // argument.
        mLifecycleOwner.lifecycle.removeObserver(this)
    }
}
