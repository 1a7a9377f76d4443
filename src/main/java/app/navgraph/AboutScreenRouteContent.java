/*
 * Bridges a navigation destination to AboutKt.AboutScreen. invoke casts its four untyped arguments
 * and passes them to content, which null-checks the scope and back-stack entry and then composes
 * the screen.
 */
package app.navgraph;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.talnono.gamevpn.ui.screen.AboutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content for aboutScreenRoute. It holds no state, so one INSTANCE serves every use.
 */
public final class AboutScreenRouteContent implements Function4 {
    public static final AboutScreenRouteContent INSTANCE = new AboutScreenRouteContent();

    /**
     * The entry is only null-checked, so AboutScreen reads no route arguments. It gets a literal 0
     * for its flags instead of the caller's $changed.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        AboutKt.AboutScreen($composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        // A null or non-Number fourth argument throws at this cast, before any screen code runs.
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
