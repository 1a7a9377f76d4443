/*
 * Fetches tool data for one column id and, on success, stores only the entries whose own list is
 * non-empty into the caller's holder; exceptions are logged.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.util.logError
import kotlin.jvm.internal.Ref

suspend fun TalnonoMainViewModel.loadToolDataAction(
    columnId: Int,
    toolDataResultV2: Ref.ObjectRef<List<ToolDataResultV2>?>
) {
    try {
        apiService.getToolDataV2(listOf(columnId))?.let {
            if (it is YResult.Success) {
                it.data?.let { itd ->
                    if (itd.isNotEmpty()) {
                        toolDataResultV2.element = itd.filter { it.list.isNotEmpty() }
                    }
                }
            } else if (it is YResult.Failure) {
                it.exception.message
            }
        }
    } catch (exception: Exception) {
        logError("err : " + exception.message)
    }
}
