package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

// 译回原文 恢复切换状态
fun ClearCheckedState(checkedState: MutableState<Boolean>): () -> Unit = { checkedState.value = false }
