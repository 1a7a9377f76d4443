/*
 * Draws a fixed 24 dp gap for a lazy list item. The runtime enters through invoke, which unboxes
 * the flags and calls content. RankSingletons exposes the wrapped Instance as spacerLambda2.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RankSpacerLambda2 implements Function3 {

    public static final RankSpacerLambda2 Instance = new RankSpacerLambda2();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void content(LazyItemScope item, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // With mask 81 only bit 0 and bits 4 and 6 count. A value of 16 while the composer is
        // skipping reuses the previous spacer.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // 24 dp is built with Dp.constructor_impl and applied through height_3ABfNKs. Flag 6
            // marks the modifier as static so Spacer skips comparing it.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(24)), $composer, 6);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The generic call is unboxed here and forwarded to content; it always returns
        // Unit.INSTANCE.
        content((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
