/*
 * Shows a seconds countdown on a TextView, launched in viewModelScope: a flow off the main thread
 * emits one number per second, and the collector writes it as "(Ns)", keeping the view deselected
 * until the count ends.
 */
package com.talnono.gamevpn.game.ui.login

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun LoginViewModel.setSmsCodeTime(view: TextView) = viewModelScope.launch {
    flow {
        var time = 60
        while (time >= 0) {
            delay(1000)
            // Emits 60, 59 … 0, one value after each one-second delay.
            emit(time--)
        }
    }.flowOn(Dispatchers.Default)
        .onStart {
            view.text = "(${60}s)"
            view.isSelected = false
        }
        .onCompletion {
            view.text = "获取验证码"
            view.isSelected = true
        }.collect {
            view.text = "(${it}s)"
            if (it == 0) {
                view.text = "获取验证码"
                view.isSelected = true
            }
        }
}
