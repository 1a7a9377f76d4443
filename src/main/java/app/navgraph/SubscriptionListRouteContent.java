/*
 * Composes SubscriptionScreens.SubscriptionList from the "type" and "title" route arguments.
 * invoke casts the raw arguments into content, which null-checks the scope and entry, reads both
 * values, and calls the list with the title first.
 */
package app.navgraph;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.talnono.gamevpn.ui.screen.SubscriptionScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * subscriptionListRoute：按 `type`、`title` 参数显示列表，type 加 1 后传入。
 */
public final class SubscriptionListRouteContent implements Function4 {
    public static final SubscriptionListRouteContent INSTANCE = new SubscriptionListRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        int realType;
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        BaseBundle arguments = entry.getArguments();
        if (arguments != null) {
            // getInt returns 0 when "type" is missing, the same value as when there is no bundle.
            realType = arguments.getInt("type");
        } else {
            realType = 0;
        }
        BaseBundle arguments2 = entry.getArguments();
        String title = arguments2 != null ? arguments2.getString("title") : null;
        // A null title becomes "", so the list is never handed null here.
        if (title == null) {
            title = "";
        }
        // The type reaches the list one higher than read: 0 or absent becomes 1, and 2 becomes 3,
        // while Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
        SubscriptionScreens.SubscriptionList(title, realType + 1, $composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
