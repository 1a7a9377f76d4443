/*
 * Renders the instruction text shown above the grant button in a column. It tells the user how to
 * grant folder storage access and uses a fixed literal string, with no localisation lookup.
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
import com.talnono.gamevpn.ui.theme.Colors

internal object FolderAccessPromptText {
    @Composable
    operator fun ColumnScope.invoke() {
        // Styled bold at 16sp in Colors.text_F1F3FF, with 24dp of top padding to separate it from
        // the content above it in the column.
        Text(
            "\u8be5\u529f\u80fd\u9700\u8981\u60a8\u53bb\u6388\u6743\u5f00\u542f'\u5b58\u50a8\u6743\u9650',\u8bf7\u70b9\u51fb\u201c\u53bb\u6388\u6743\u201d>\u70b9\u51fb\u201c\u4f7f\u7528\u6587\u4ef6\u5939\u201d \u5f00\u542f\u6743\u9650\u3002",
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(top = 24.dp)
        )
    }
}
