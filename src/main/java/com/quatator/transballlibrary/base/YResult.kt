/*
 * Outcome of a call: Success wraps the data and Error wraps the exception.
 */
package com.quatator.transballlibrary.base

import androidx.annotation.Keep

@Keep
sealed class YResult<out T> {
    data class Success<out T>(val data: T) : YResult<T>()
    /**
     * Because it is a YResult<Nothing>, one Error fits any YResult<T> through out-variance.
     */
    data class Error(val exception: Exception) : YResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
