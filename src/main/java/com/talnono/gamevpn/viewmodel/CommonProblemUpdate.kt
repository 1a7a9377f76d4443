/*
 * Appends the list from a successful result to commonProblems, treating a null list as empty.
 * Repeated calls add to the existing entries rather than replacing them, and failure or null
 * results add nothing.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.util.logDebug

private suspend fun UserCenterViewModel.CommonProblemUpdate(result: YResult<CommonProblemData>?) {
    when (result) {
        is YResult.Success<CommonProblemData> -> {
            val commonProblem = result.data
            "commonProblem:$commonProblem".logDebug()
            commonProblems.addAll(commonProblem!!.list.orEmpty())
        }
        is YResult.Failure -> {
            val error = result.exception
            val errorMsg = error.message
        }
        null -> {
        }
    }
}
