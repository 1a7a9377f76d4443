package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 设置页面 - 组件单例
 * 包含设置列表 item {} 块使用的可组合 lambda 表达式
 */
object `ComposableSingletons$SettingKt` {
    // ===== 可组合 LAMBDA 单例 =====
    
    /**
     * 可组合 lambda - lambda-1
     * 用途：设置项 item {} 块
     * 内容：SettingItem
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -770255038,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-2
     * 用途：设置项 item {} 块
     * 内容：SettingItem2
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -873710407,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem2()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-3
     * 用途：设置项 item {} 块
     * 内容：SettingItem4
     */
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = 53044346,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem4()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-4
     * 用途：设置项 item {} 块
     * 内容：SettingItem5
     */
    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = 979799099,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem5()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-5
     * 用途：设置项 item {} 块
     * 内容：SettingItem6
     */
    internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = 1906553852,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem6()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-6
     * 用途：设置项 item {} 块
     * 内容：SettingItem7
     */
    internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -1461658691,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem7()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-7
     * 用途：设置项 item {} 块
     * 内容：SettingItem8
     */
    internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = -534903938,
        tracked = false
    ) @Composable { _: LazyItemScope ->
        SettingItem8()
    } as @Composable LazyItemScope.() -> Unit
    
    /**
     * 可组合 lambda - lambda-8
     * 用途：item {} 块，放置间距
     * 内容：Spacer 高度
     */
    internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        391850815,
        false
    ) @Composable { _: LazyItemScope ->
        Spacer(Modifier.height(60.dp))
    } as @Composable LazyItemScope.() -> Unit

}
