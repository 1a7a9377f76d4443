/*
 * Chooses which screen each page of a horizontal pager shows. pageContent maps page index 0 to
 * DebugScreens.Home, 1 to DebugScreens.Msg, 2 to GamesKt.BookGamesList, 3 to DebugScreens.Rank and
 * 4 to DebugScreens.Mine. Any other index gets an empty group. The runtime reaches it through
 * invoke, and RankSingletons wraps the shared Instance.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import com.google.accompanist.pager.PagerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class RankPagerLambda implements Function4 {

    public static final RankPagerLambda Instance = new RankPagerLambda();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void pageContent(PagerScope HorizontalPager, int idx, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(HorizontalPager, "$this$HorizontalPager");
        // Skip recomposition only when the page index is unchanged
        if (((($changed & 112) == 0 ? (($composer.changed(idx) ? 32 : 16) | $changed) : $changed) & 721) == 144 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else if (idx == 0) {
            // Each branch opens a replaceable group with its own key. Moving to another page
            // therefore swaps the whole group instead of reusing slots laid out for a different
            // screen.
            $composer.startReplaceableGroup(583268096);
            DebugScreens.Home($composer, 0);
            $composer.endReplaceableGroup();
        } else if (idx == 1) {
            $composer.startReplaceableGroup(583357345);
            DebugScreens.Msg($composer, 0);
            $composer.endReplaceableGroup();
        } else if (idx == 2) {
            $composer.startReplaceableGroup(583445664);
            GamesKt.BookGamesList($composer, 0);
            $composer.endReplaceableGroup();
        } else if (idx == 3) {
            $composer.startReplaceableGroup(583534882);
            DebugScreens.Rank($composer, 0);
            $composer.endReplaceableGroup();
        } else if (idx != 4) {
            // Unknown page index: empty group
            $composer.startReplaceableGroup(583703615);
            $composer.endReplaceableGroup();
        } else {
            $composer.startReplaceableGroup(583622333);
            DebugScreens.Mine($composer, 0);
            $composer.endReplaceableGroup();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The page index arrives boxed and is unboxed through Number, like the flags.
        pageContent((PagerScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }
}
