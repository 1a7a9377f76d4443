/*
 * Builds two ComposableLambda wrappers once, when the class initializes: a spacer for a lazy list
 * item and an empty app bar row. Each is exposed through a getter. Because both are static, every
 * call site gets the same instance and group key on each recomposition.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class MsgCenterSingletons {

    @NotNull
    public static final MsgCenterSingletons Instance = new MsgCenterSingletons();

    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> spacerLambda = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1444155928, false, MsgCenterSpacerLambda.Instance);

    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> appBarLambda = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1956099477, false, MsgCenterAppBarLambda.Instance);

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getSpacerLambda() {
        return spacerLambda;
    }

    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getAppBarLambda() {
        return appBarLambda;
    }
}
