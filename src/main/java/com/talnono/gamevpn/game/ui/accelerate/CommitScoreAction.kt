/*
 * Posts true to the view model's commitScoreLiveData, from any thread.
 */
package com.talnono.gamevpn.game.ui.accelerate

class CommitScoreAction(private val scope: CommitScoreScope) {
    operator fun invoke() {
        scope.viewModel.commitScoreLiveData.postValue(true)
    }
}
