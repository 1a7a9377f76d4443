package com.talnono.gamevpn.ui.dialog

//用户使用协议
const val xieyiUrl = "https://www.vendor.example/html/service-agreement.html"

//用户隐私政策
const val yinsiUrl = "https://www.vendor.example/mobile/privacy-agreement.html"
