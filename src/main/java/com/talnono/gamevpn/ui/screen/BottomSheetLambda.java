/*
 * Supplies the content of a modal bottom sheet. The runtime calls the generic invoke, which
 * unboxes its arguments and passes them to content. Content either skips or draws
 * LoginKtKt.NoCodeHelpContent. One shared Instance is wrapped once in BottomSheetSingletons.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BottomSheetLambda implements Function3 {
    public static final BottomSheetLambda Instance = new BottomSheetLambda();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void content(ColumnScope ModalBottomSheetLayout, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(ModalBottomSheetLayout, "$this$ModalBottomSheetLayout");
        // Mask 81 keeps bit 0 (forced recomposition) and bits 4 and 6. Only the value 16, together
        // with a composer that allows skipping, keeps the previous output.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Passing 0 gives the callee no change flags.
            LoginKtKt.NoCodeHelpContent($composer, 0);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The flags are unboxed through Number; an argument of the wrong type throws
        // ClassCastException here.
        content((ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
