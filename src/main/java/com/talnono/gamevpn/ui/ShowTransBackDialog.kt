package com.talnono.gamevpn.ui

import com.talnono.gamevpn.util.TranslateGame

// 显示译回原文对话框
val ShowTransBackDialog: () -> Unit = { TranslateGame.showTransBackDialog.value = true }
