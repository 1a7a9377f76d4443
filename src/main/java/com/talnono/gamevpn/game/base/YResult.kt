/*
 * Represents an outcome as either Success carrying data or Error carrying an exception.
 */
package com.talnono.gamevpn.game.base

import androidx.annotation.Keep

@Keep
sealed class YResult<out T> {
    data class Success<out T>(val data:T):YResult<T>()
    /**
     * Using Nothing with the out variance lets one Error value stand for a YResult of any T.
     */
    data class Error(val exception:Exception):YResult<Nothing>()

    override fun toString(): String {
        return when(this){
            is Success<*>->"Success[data=$data]"
            is Error->"Error[exception=$exception]"
        }
    }
}
