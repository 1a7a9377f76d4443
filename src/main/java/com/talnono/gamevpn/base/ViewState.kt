/*
 * Screen states: empty, loading, success with a nullable list, or an error string.
 */
package com.talnono.gamevpn.base

sealed class ViewState {
    object Empty : ViewState()

    object Loading : ViewState()

    data class Success(val data: List<Any>?) : ViewState()

    data class Error(val exception: String) : ViewState()
}
