package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnono.gamevpn.base.YResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    var uiState = mutableStateOf<VpnStatus>(VpnStatus.Disconnected)
        private set

    // Counts down from 60 to 0, publishing each second's label to uiState
    private fun setSmsCodeTime() {

        viewModelScope.launch {

            flow<String> {

                // Emits 61 labels, 60 down to 0 inclusive. Each waits one second before emitting,
                // so the first label shows after one second and the run lasts 61 seconds.
                for (index in 60 downTo 0) {

                    delay(1000)

                    // Pads single digits with a leading zero, e.g. 9 becomes "09 s", so every
                    // label is two digits wide.
                    if (index<10)
                    emit("0$index s")
                    else emit("$index s")
                }

            }.onStart {

                // Runs before the first delay, so the state changes at once rather than after a
                // second.
                uiState.value= VpnStatus.Disconnecting

            }.catch {

                // Any error thrown by the countdown puts the state back to Disconnected.
                uiState.value= VpnStatus.Disconnected

            }.collect(object :FlowCollector<String>{
                override suspend fun emit(value: String) {
                    uiState.value = VpnStatus.Success(value)
                }

            })
        }

    }

    class OnLogoutCodeObserver(private val result: YResult<Any>?, private val viewModel: LoginViewModel) {

        fun observe() {
            // A null result changes nothing.
            result?.let {

                when (it) {

                    is YResult.Success -> {

                        it.data

                        viewModel.setSmsCodeTime()
                    }

                    is YResult.Failure -> {

                        // toString turns a null message into the text "null".
                        viewModel.uiState.value = VpnStatus.Failure(it.exception.message.toString())

                    }

                }

            }
        }

    }


}
