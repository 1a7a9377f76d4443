/*
 * Supplies the ActivityCenter top bar's row content as a stateless singleton, adapted to
 * Function3, that draws nothing.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AppBarLambda implements Function3 {
    public static final AppBarLambda INSTANCE = new AppBarLambda();

    /**
     * 顶部栏内容（空）
     */
    @Composable @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void renderAppBar(RowScope $this$AppBar, Composer composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$AppBar, "$this$AppBar");
        // Skips only when the masked flags equal 16 and the composer allows skipping. For example,
        // $changed = 16 gives 16 & 81 = 16, so it skips; $changed = 0 gives 0, so it falls through
        // to an empty body.
        if ((($changed & 81) == 16) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Unboxes the third untyped argument as the changed flags and returns Unit to meet the
        // Function3 contract.
        renderAppBar((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
