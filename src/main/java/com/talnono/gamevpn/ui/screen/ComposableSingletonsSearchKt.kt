package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * 搜索页面 - 组件单例
 * 包含搜索列表 item {} 块使用的可组合 lambda 表达式
 */
object `ComposableSingletons$SearchKt` {
    // ===== 可组合 LAMBDA 单例 =====
    
    /**
     * 可组合 lambda - lambda-1
     * 用途：LazyColumn 的 item {} 块
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -914072966,
        tracked = false,
        block = SearchSingletons.emptyItemContent
    ) as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-2
     * 用途：LazyColumn 的 item {} 块
     * 内容：Spacer 高度
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -1497861277,
        false,
        searchListSpacerItem
    ) as @Composable LazyItemScope.() -> Unit

}
