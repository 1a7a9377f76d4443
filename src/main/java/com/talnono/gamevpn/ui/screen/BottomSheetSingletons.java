/*
 * Holds the bottom sheet content as one ComposableLambda, created when the class initializes, so
 * every composition receives the same instance under the same group key.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class BottomSheetSingletons {

    @NotNull
    public static final BottomSheetSingletons Instance = new BottomSheetSingletons();

    @NotNull
    public static Function3<ColumnScope, Composer, Integer, Unit> bottomSheetLambda = (Function3<ColumnScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-607317248, false, BottomSheetLambda.Instance);

    @NotNull
    public final Function3<ColumnScope, Composer, Integer, Unit> getBottomSheetLambda() {
        return bottomSheetLambda;
    }
}
