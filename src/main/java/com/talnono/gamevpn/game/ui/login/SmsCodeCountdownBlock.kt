package com.talnono.gamevpn.game.ui.login

import android.widget.TextView

/**
 * The button the SMS-code countdown writes to.
 */
class SmsCodeCountdownBlock(val view: TextView)
