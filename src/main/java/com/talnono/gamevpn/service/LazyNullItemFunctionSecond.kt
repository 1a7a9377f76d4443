/*
 * This ignores its argument and always returns null, acting as a constant function.
 */
package com.talnono.gamevpn.service

// 对任意输入都返回 null 的函数（第三个实例）
object LazyNullItemFunctionSecond : Function1<Any?, Nothing?> {
    override operator fun invoke(p1: Any?) = null
}
