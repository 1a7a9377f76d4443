/*
 * Handles contentArgRoute. invoke casts the raw arguments into content, which null-checks the
 * scope and entry and then takes the "content" string from the entry's arguments into a local; no
 * composable is called afterwards.
 */
package app.navgraph;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * contentArgRoute：读取 `content` 参数，不显示内容。
 */
public final class ContentArgRouteContent implements Function4 {
    public static final ContentArgRouteContent INSTANCE = new ContentArgRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        // getArguments may return null, and the next line then yields null without touching any
        // bundle.
        BaseBundle arguments = entry.getArguments();
        // getString also gives null for a missing key, so path is null both when there is no
        // bundle and when "content" is absent.
        String path = arguments != null ? arguments.getString("content") : null;
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
