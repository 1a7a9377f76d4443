/*
 * Supplies a fixed 40 dp vertical gap for lazy list items, reached through the spacer lambda in
 * AccListComposables.
 */
package app.accelerator

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItem {
    @Composable
    fun RenderSpacer(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(40.dp))
    }
}
