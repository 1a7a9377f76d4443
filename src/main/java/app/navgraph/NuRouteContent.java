/*
 * Gives nuRoute a content function that composes nothing. invoke casts the four untyped arguments
 * and calls content, which only null-checks the scope and back-stack entry and returns.
 */
package app.navgraph;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields besides INSTANCE, so that one object can be reused for every call.
 */
public final class NuRouteContent implements Function4 {
    public static final NuRouteContent INSTANCE = new NuRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        // A null or non-Number fourth argument throws at this cast.
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
