/*
 * Models login outcomes as an initial, successful or failed state.
 */
package com.talnono.gamevpn.viewmodel

sealed class LoginState {
    object Init : LoginState()
    object Success : LoginState()
    /**
     * Failure carries its error as a string.
     */
    data class Error(val exception: String) : LoginState()
}
