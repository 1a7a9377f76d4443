/*
 * Posts the list from a successful common-problem result to problemListLiveData, and error and
 * other results post nothing.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.CommonProblemData
import com.talnono.gamevpn.game.utils.logD

fun commonProblemResult(viewModel: UserViewModel, element: YResult<*>?) {
    when (element) {
        is YResult.Success -> {
            val data = element.data as CommonProblemData?
            "commonProblem:$data".logD()
            // A null data or list leaves the LiveData's value unchanged.
            data?.list?.let { viewModel.problemListLiveData.postValue(it) }
        }

        is YResult.Error -> {
            val msg = element.exception.message
        }

        else -> {
        }
    }
}
