package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

// 译回原文和译文展示切换状态
fun SetCheckedState(checkedState: MutableState<Boolean>, checked: Boolean): () -> Unit = { checkedState.value = checked }
