/*
 * Supplies a lazy-list item that draws a fixed vertical gap as a singleton Function3.
 * ActivityCenterLambdas wraps it as itemSpacerContent. It holds no state, so one instance serves
 * every list that uses it.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

@SourceDebugExtension("SMAP\nActivityCenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ActivityCenter.kt\ncom/talnono/gamevpn/ui/screen/ComposableSingletons$ActivityCenterKt$lambda-2$1\n+ 2 Dp.kt\nandroidx/compose/ui/unit/DpKt\n*L\n1#1,296:1\n154#2:297\n*S KotlinDebug\n*F\n+ 1 ActivityCenter.kt\ncom/talnono/gamevpn/ui/screen/ComposableSingletons$ActivityCenterKt$lambda-2$1\n*L\n155#1:297\n*E\n")
public final class ItemSpacerLambda implements Function3 {
    /**
     * Shared by every use, which works because the instance holds no fields.
     */
    public static final ItemSpacerLambda INSTANCE = new ItemSpacerLambda();


    @Composable @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void renderSpacerItem(LazyItemScope $this$item, Composer composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Same skip rule as the top bar: $changed = 16 skips when the composer allows it, while 0
        // draws the spacer.
        if ((($changed & 81) == 16) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Draws a Spacer whose only modifier fixes its height at 24 dp. No width is set.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(24)), composer, 6);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Casts the untyped arguments to the item scope and composer, unboxes the flags, then
        // returns Unit.
        renderSpacerItem((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
