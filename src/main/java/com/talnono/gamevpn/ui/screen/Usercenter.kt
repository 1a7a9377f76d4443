package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.mutableStateOf

/**
 * These are top-level states, so their values outlive this screen and are shared by every reader
 * in the process. The title is only ever read here. The button text is overwritten by
 * getChargeBtnStr on each entry.
 */
val chargeTitleText = mutableStateOf("充值中心")
val chargeBtnText = mutableStateOf("充值")
