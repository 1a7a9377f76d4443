/*
 * Composes GamesKt.MoreListPage from two route arguments. invoke casts the raw arguments into
 * content, which null-checks the scope and entry, reads "id" and "title", and passes both on.
 */
package app.navgraph;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.talnono.gamevpn.ui.screen.GamesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content for moreListRoute. It holds no state of its own.
 */
public final class MoreListRouteContent implements Function4 {
    public static final MoreListRouteContent INSTANCE = new MoreListRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        // getArguments is called separately for each value, and each result is null-checked on its
        // own.
        BaseBundle arguments = entry.getArguments();
        // No bundle or no "id" key gives 0, because getInt defaults to 0.
        int id = arguments != null ? arguments.getInt("id") : 0;
        BaseBundle arguments2 = entry.getArguments();
        String title = arguments2 != null ? arguments2.getString("title") : null;
        // MoreListPage always gets a non-null title: a missing bundle or key becomes "". For
        // example, id 3 with no title composes MoreListPage(3, "").
        if (title == null) {
            title = "";
        }
        GamesKt.MoreListPage(id, title, $composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
