/*
 * Holds the ActivityCenter screen's composable lambdas in static fields, built once at class load.
 * appBarContent wraps AppBarLambda and itemSpacerContent wraps ItemSpacerLambda. Every use shares
 * the same instance, and the getters hand them out.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/**
 * Composable lambda singletons used by the ActivityCenter screen.
 */
public final class ActivityCenterLambdas {

    /**
     * Gives callers an instance for the getters; the fields themselves are static.
     */
    @NotNull
    public static final ActivityCenterLambdas INSTANCE = new ActivityCenterLambdas();

    // 顶部栏内容
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> appBarContent = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(
            -816993377,
            false,
            AppBarLambda.INSTANCE
    );

    // 列表间距占位
    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> itemSpacerContent = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(
            1596933475,
            false,
            ItemSpacerLambda.INSTANCE
    );

    // ============== 对外访问 ==============
    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getAppBarContent() {
        // Returns whatever the static field holds now, so a reassignment of the field is seen
        // here.
        return appBarContent;
    }

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getItemSpacerContent() {
        // The spacer this returns always draws 24 dp of height.
        return itemSpacerContent;
    }
}
