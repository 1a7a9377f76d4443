// Stand-in for UnPeekLiveData (com.kunminx.architecture.ui.callback.UnPeekLiveData), written from
// its callers, which use the observeInActivity/observeInFragment API that the served 7.x lacks: a
// MutableLiveData that does not replay the value it holds to an observer registered after it was
// set; each observer sees only the values set after it registered.
package com.kunminx.architecture.ui.callback

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    fun observeInActivity(activity: LifecycleOwner, observer: Observer<in T>) = observe(activity, observer)

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) =
        observe(fragment.viewLifecycleOwner, observer)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, wrap(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(wrap(observer))

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            wrappers.values.remove(observer)
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<in T> {
        val registeredAt = version
        val wrapper = Observer<T> { if (version > registeredAt) observer.onChanged(it) }
        wrappers[observer] = wrapper
        return wrapper
    }

    class Builder<T> {
        fun create() = UnPeekLiveData<T>()
    }
}
