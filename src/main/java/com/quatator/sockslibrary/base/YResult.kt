/*
 * Sealed success-or-failure result: Success holds optional data, Error wraps an Exception and,
 * typed Nothing, fits any YResult<T>.
 */
package com.quatator.sockslibrary.base

import androidx.annotation.Keep

/**
 * 可以根据成功和失败来处理的类
 *
 */
@Keep
sealed class YResult<out T> {
    data class Success<out T>(val data: T? = null) : YResult<T>()
    data class Error(val exception: Exception) : YResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
