package com.talnono.gamevpn.game.ui.accelerate

/**
 * What AccelerateViewModel.commitScore reaches once the score is accepted: the view model.
 */
class CommitScoreScope(val viewModel: AccelerateViewModel)
