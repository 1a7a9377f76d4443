/*
 * Renders one snackbar entry as a full-width, transparent Material Snackbar with no elevation, so
 * only the styled box drawn by SnackbarMessageContent is visible.
 */
package com.talnono.gamevpn

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SnackbarHostContent(
    private val scope: BoxScope,
) {
    /**
     * Declared as operator invoke so an instance can be called like a function wherever a
     * composable taking SnackbarData is expected.
     */
    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        Snackbar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        ) {
            SnackbarMessageContent(scope).SnackbarContent()
        }
    }
}
