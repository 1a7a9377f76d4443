/*
 * Keeps the server panel sheet content as one ComposableLambda, created when the class initializes
 * and returned by a getter, so every composition receives the same instance and key.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class SheetSingletons {

    @NotNull
    public static final SheetSingletons Instance = new SheetSingletons();

    @NotNull
    public static Function3<ColumnScope, Composer, Integer, Unit> sheetLambda = (Function3<ColumnScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-273564329, false, SheetLambda.Instance);

    @NotNull
    public final Function3<ColumnScope, Composer, Integer, Unit> getSheetLambda() {
        return sheetLambda;
    }
}
