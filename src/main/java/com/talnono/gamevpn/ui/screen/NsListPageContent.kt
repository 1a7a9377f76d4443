package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController

import com.talnono.gamevpn.mode.NsGameData

import kotlinx.coroutines.CoroutineScope

/**
 * nsListPage 中 LazyColumn 的列表内容：每个游戏一项
 */
fun NsListPageContent(
    data: List<NsGameData>,
    scope: CoroutineScope,
    navController: NavHostController
): LazyListScope.() -> Unit = {
    items(
        count = data.size,
        key = null,
        contentType = { null },
        itemContent = NsListItemContent(data, scope, navController)
    )
}
