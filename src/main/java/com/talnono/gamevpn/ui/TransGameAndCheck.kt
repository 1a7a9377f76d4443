package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.mode.TransData
import com.talnono.gamevpn.util.TranslateGame

// 选择译回原文 做状态切换及翻译
fun TransGameAndCheck(transData: TransData, checkedState: MutableState<Boolean>, checked: Boolean): () -> Unit =
    {
        TranslateGame.transGame(
            transData.game_id,
            SetCheckedState(checkedState, checked)
        )
    }
