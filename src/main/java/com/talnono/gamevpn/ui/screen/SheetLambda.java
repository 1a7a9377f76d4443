/*
 * Supplies modal bottom sheet content that shows NsPageKtKt.ServerPanel. Invoke unboxes the
 * runtime's arguments and calls content, which either skips or draws the panel. SheetSingletons
 * wraps the shared Instance.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SheetLambda implements Function3 {

    public static final SheetLambda Instance = new SheetLambda();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void content(ColumnScope ModalBottomSheetLayout, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(ModalBottomSheetLayout, "$this$ModalBottomSheetLayout");
        // Mask 81 keeps bit 0 and bits 4 and 6. The value 16 with a skipping composer leaves the
        // panel as it was.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // 0 hands ServerPanel no change flags.
            NsPageKtKt.ServerPanel($composer, 0);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The flags are unboxed through Number; a wrong argument type throws ClassCastException
        // here.
        content((ColumnScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
