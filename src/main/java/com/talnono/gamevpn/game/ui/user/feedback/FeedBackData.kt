package com.talnono.gamevpn.game.ui.user.feedback

/**
 * One feedback type: its text and whether it is the chosen one.
 */
class FeedBackData(var checked: Boolean, val text: String)
