package com.talnono.gamevpn.viewmodel

/**
 * AccState 定义了加速按钮可能处于的不同状态，例如初始化、加速中、成功和失败。
 *
 * 这是一个密封类
 */
sealed class AccState {
    /**
     * 初始化
     */
    object Init : AccState()

    /**
     * 加速中
     */
    data class Loading(val progress: Float, val step: Int = 0) : AccState()

    /**
     * 加速成功
     */
    object Success : AccState()

    /**
     * 加速失败
     */
    object Fail : AccState()
}
