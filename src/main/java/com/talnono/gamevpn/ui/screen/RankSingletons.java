/*
 * Creates, once when the class initializes, five ComposableLambda wrappers. Four are lazy list
 * spacer items that each draw a 24 dp gap, and one is the pager page content from RankPagerLambda.
 * Each wrapper sits in a static field under its own group key and is returned by a getter, so
 * every composition receives the same instance.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.google.accompanist.pager.PagerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

public final class RankSingletons {

    @NotNull
    public static final RankSingletons Instance = new RankSingletons();

    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> spacerLambda1 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(246304375, false, RankSpacerLambda1.Instance);

    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> spacerLambda2 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(288620, false, RankSpacerLambda2.Instance);

    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> spacerLambda3 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1195497774, false, RankSpacerLambda3.Instance);

    @NotNull
    public static Function3<LazyItemScope, Composer, Integer, Unit> spacerLambda4 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1764722376, false, RankSpacerLambda4.Instance);

    @NotNull
    public static Function4<PagerScope, Integer, Composer, Integer, Unit> pagerLambda = (Function4<PagerScope, Integer, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(337813769, false, RankPagerLambda.Instance);

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getSpacerLambda1() {
        return spacerLambda1;
    }

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getSpacerLambda2() {
        return spacerLambda2;
    }

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getSpacerLambda3() {
        return spacerLambda3;
    }

    @NotNull
    public final Function3<LazyItemScope, Composer, Integer, Unit> getSpacerLambda4() {
        return spacerLambda4;
    }

    @NotNull
    public final Function4<PagerScope, Integer, Composer, Integer, Unit> getPagerLambda() {
        return pagerLambda;
    }
}
