/*
 * Base ViewModel that also observes lifecycles and exposes a LiveData for errors.
 */
package com.cc.ktx_ext_base.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), LifecycleObserver {
    //封装一个错误信息的livData
    val mException = MutableLiveData<Throwable>()
}
