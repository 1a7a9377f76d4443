/*
 * States for sending a verification code and running its countdown; Success carries the countdown
 * text, Error the failure message.
 */
package com.talnono.gamevpn.viewmodel

sealed class SendCodeState {
    //数据初始化
    object Init : SendCodeState()

    //发送验证码
    object Sending : SendCodeState()

    //开始倒计时
    object Start : SendCodeState()

    //结束倒计时
    object Finish : SendCodeState()

    //数据加载成功
    data class Success(val downTime: String) : SendCodeState()

    //数据加载失败
    data class Error(val exception: String) : SendCodeState()
}
