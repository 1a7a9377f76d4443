package app.navgraph;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.talnono.gamevpn.ui.screen.ApplySpeedKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content for applyTransListRoute. It holds no state of its own.
 */
public final class ApplyTransListRouteContent implements Function4 {
    public static final ApplyTransListRouteContent INSTANCE = new ApplyTransListRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        // Throws on a null scope or entry, so nothing is cleared in that case.
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        // This is the same shared list that applySpeedListRoute empties. It is cleared on every run,
        // including recompositions.
        ApplySpeedKt.getSelectedApps().clear();
        // Passes 0 rather than $changed.
        ApplySpeedKt.ApplyTransList($composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
