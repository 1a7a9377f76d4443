package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun oppoUpLoad(type: Int) {
    // The upload runs on the IO dispatcher and returns nothing to the caller; any exception is
    // caught here.
    MainScope().launch(Dispatchers.IO) {
        try {
            when(val result = UserRepository().oppoUpload(type)) {
                is YResult.Success -> {
                    result.data
                }
                is YResult.Error -> {
                    result.exception.message
                }
                else->{
                }
            }
        } catch (e: Exception) {
        }

    }
}
