/*
 * Passes the code and speed_time of the result held in a shared Ref cell to onCheck in the given
 * scope; an empty cell returns null and onCheck is not called.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.CheckAuthResultData
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class NameAuthCheckCallback(
    private val result: Ref.ObjectRef<CheckAuthResultData?>,
    private val onCheck: suspend CoroutineScope.(code: Int, speedTime: Int) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        val result = result.element ?: return null
        return scope.onCheck(result.code, result.speed_time)
    }
}
