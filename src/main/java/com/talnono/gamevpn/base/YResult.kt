package com.talnono.gamevpn.base

import androidx.annotation.Keep

@Keep
sealed class YResult<out T> {
    data class Success<out T>(val data: T) : YResult<T>()

    /**
     * Failure is the one kind of Error the repositories return, so callers that test for either
     * name see the same failed results.
     */
    sealed class Error<out T>(open val exception: Exception) : YResult<T>()
    data class Failure<out T>(override val exception: Exception) : Error<T>(exception)

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error<*> -> "Error[exception=$exception]"
        }
    }
}
