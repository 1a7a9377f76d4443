/*
 * Supplies two fixed composable lambdas for lazy list items, one rendering the apply-game button
 * and one a 40 dp gap; each getter returns the same stored instance.
 */
package app.accelerator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object AccListComposables {
    fun getApplyButtonLambda(): @Composable (LazyItemScope) -> Unit = applyButtonLambda
    fun getSpacerLambda(): @Composable (LazyItemScope) -> Unit = spacerLambda
    private val applyButtonLambda: @Composable (LazyItemScope) -> Unit = { scope ->
        ApplyGameItem.RenderItem(scope)
    }
    private val spacerLambda: @Composable (LazyItemScope) -> Unit = { scope ->
        SpacerItem.RenderSpacer(scope)
    }
}
