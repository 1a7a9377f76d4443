/*
 * Builds one lazy-list item: a centered, bold blue prompt that sets the shared
 * showApplyDuxiangDialog flag to true when tapped. The lambda is created once, when the object is
 * initialized, and kept in a private field. getContent returns that same instance on each call.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The text and click action match DuxiangServerListFooter. Change both together
 * so the two footers stay identical.
 */
internal object DuxiangGameListFooter {
    // Footer link that opens the request dialog
    @JvmStatic
    private val content: @Composable LazyItemScope.() -> Unit = {
        Text(text = "找不到支持的游戏或区服？ 告诉我", modifier = Modifier
            .padding(top = 24.dp, bottom = 50.dp)
            .fillMaxWidth()
            .clickable {
                // This lambda only ever sets the flag to true. Nothing in this object resets it to
                // false.
                showApplyDuxiangDialog.value = true
            }, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF5A9CFF), textAlign = TextAlign.Center)
    }

    /**
     * The LazyItemScope receiver means the returned lambda can run only as the content of a lazy
     * list item.
     */
    fun getContent(): @Composable LazyItemScope.() -> Unit = content
}
