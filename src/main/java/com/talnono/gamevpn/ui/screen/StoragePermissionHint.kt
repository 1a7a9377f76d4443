/*
 * A dialog body made of one bold 16 sp text explaining that the feature needs storage permission
 * and how to grant it.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

object StoragePermissionHint {
    @Composable
    fun ColumnScope.DialogContent() {
        // The button name quoted in this text is the same label that FolderAccessDialog puts on
        // its button, so change the two together. The colour comes from AppTheme.textPrimary at
        // composition time.
        Text("该功能需要您去授权开启'存储权限',请点击“去授权”>点击“使用文件夹” 开启权限。",
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = AppTheme.textPrimary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ))
    }

}
