/*
 * ViewModel base that runs work on the IO dispatcher in viewModelScope and turns failures into
 * LiveData events for the UI. launch wraps the given block in tryCatch. On failure, tryCatch calls
 * the caller's catch block, logs the error and calls exceptionUpload; when isShowUnknownError is
 * set, it also posts a fixed message chosen by error type to mException. Each run ends by posting
 * false to showLoadingData and then calling the caller's finally block.
 */
package com.talnono.gamevpn.game.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talnono.gamevpn.game.utils.logD

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseGameViewModel : ViewModel(),
    LifecycleObserver {
    /**
     * All three use postValue from launched work, because that work runs on an IO thread, not the
     * main thread.
     */
    val mException = MutableLiveData<Throwable>() //提醒UI层
    val unKnowException = MutableLiveData<Throwable>()
    val showLoadingData = MutableLiveData<Boolean>()

    /**
     * Returns the Job so a caller can cancel it; viewModelScope also cancels it when the ViewModel
     * is cleared.
     */
    fun launch(
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
        flag: Boolean = false,
        isShowUnknownError: Boolean = false,
        tryBlock: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            tryCatch(tryBlock, catchBlock, finallyBlock, isShowUnknownError)
        }
    }

    private suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        isShowUnknownError: Boolean
    ) {
        // coroutineScope gives the blocks a CoroutineScope receiver and waits for any children
        // they start before the try ends.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                catchBlock(e)
                logD("Catch Error : ${e.message}")
                exceptionUpload()
                if (isShowUnknownError) {
                    // Cancellation is rethrown rather than shown as a network error.
                    if (e is CancellationException) throw e
                    if (e is SocketTimeoutException) {
                        mException.postValue(Throwable("网络连接超时！"))
                    } else if (e is ConnectException) {
                        mException.postValue(Throwable("服务器未响应！"))
                    } else if (e.message?.contains("404") == true) {
                        mException.postValue(Throwable("服务器未响应，404错误！"))
                    } else {
                        // Unmatched errors go to unKnowException as raw errors and to mException
                        // as a generic message.
                        unKnowException.postValue(e)
                        mException.postValue(Throwable("网络连接错误"))
                    }
                }
            } finally {
                // Runs on both success and failure, so observers of showLoadingData always receive
                // false at the end of a run.
                showLoadingData.postValue(false)
                finallyBlock()
            }
        }
    }

    suspend fun exceptionUpload() {

    }

    /**
     * 请求结果回调，data为服务端返回的内容
     */
    abstract class RequestCallback {
        abstract fun onResponse(data: String?)
    }

}
