/*
 * Composes WebViewKt.WebViewPage. invoke casts the raw arguments into content, which null-checks
 * the scope and entry, reads "url" and the int "showShare", logs both, and derives two booleans
 * from the int.
 */
package app.navgraph;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import com.talnono.gamevpn.ui.screen.WebViewKt;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * webRoute：按 `url`、`showShare` 参数打开网页。
 */
public final class WebRouteContent implements Function4 {
    public static final WebRouteContent INSTANCE = new WebRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(AnimatedContentScope $this$composable, NavBackStackEntry entry, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(entry, "it");
        BaseBundle arguments = entry.getArguments();
        String url = arguments != null ? arguments.getString("url") : null;
        // A missing bundle or "url" key gives null, which is replaced by "" so WebViewPage never
        // gets a null url.
        if (url == null) {
            url = "";
        }
        BaseBundle arguments2 = entry.getArguments();
        // getInt yields 0 for a missing "showShare", the same as when there is no bundle.
        int shareType = arguments2 != null ? arguments2.getInt("showShare") : 0;
        // Both values are logged on every call of content, before the page is composed.
        ExtKt.logDebug$default("shareType : " + shareType, null, 1, null);
        ExtKt.logDebug$default("url :" + url, null, 1, null);
        // The second argument is true only for showShare 1, and the third is false only for 5. So
        // 1 gives (true, true), 5 gives (false, false), and 0 or absent gives (false, true).
        WebViewKt.WebViewPage(url, shareType == 1, shareType != 5, $composer, 0);
    };

    // Function4.invoke 同时返回 Unit；签名按 (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
    @Override
    public Object invoke(Object p1v, Object p2v, Object p3v, Object p4v) {
        content((AnimatedContentScope) p1v, (NavBackStackEntry) p2v, (Composer) p3v, ((Number) p4v).intValue());
        return Unit.INSTANCE;
    }
}
