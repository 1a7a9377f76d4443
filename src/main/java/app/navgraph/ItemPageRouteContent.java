/*
 * Shows app.accelerator.ItemScreens.ItemPage for the "id" route argument. invoke casts the untyped
 * arguments into content, which null-checks the scope and entry and then reads the id.
 */
package app.navgraph;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import app.accelerator.ItemScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * itemPageRoute：按 `id` 参数显示页面。
 */
public final class ItemPageRouteContent implements Function4 {
    public static final ItemPageRouteContent INSTANCE = new ItemPageRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        BaseBundle arguments = entry.getArguments();
        // A null bundle short-circuits to 0, and getInt returns 0 for a missing key. So an entry
        // with id 12 composes ItemPage(12), one without arguments composes ItemPage(0), and the
        // flags are passed as 0.
        ItemScreens.ItemPage(arguments != null ? arguments.getInt("id") : 0, $composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
