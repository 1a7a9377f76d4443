/*
 * Wraps a Kotlin lambda as a lifecycle Observer and passes each changed value to it. Equality and
 * hash code follow the wrapped lambda, so two wrappers of the same function compare equal.
 */
package com.talnono.gamevpn

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) {
            return false
        }
        if (other !is FunctionAdapter) {
            return false
        }
        // Only another Observer that also exposes a function delegate can match, and the
        // comparison is between the wrapped lambdas rather than the wrappers.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
