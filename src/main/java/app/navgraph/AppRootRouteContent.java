/*
 * Supplies the app root screen as a two-argument Compose function: invoke unboxes the Composer and
 * change flags, and content either skips or draws AppRoot.
 */
package app.navgraph;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import com.talnono.gamevpn.AppCompositionLocals;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * appRootRoute 的内容。
 */
public final class AppRootRouteContent implements Function2 {
    /**
     * The class has no fields, so this single shared instance serves every call.
     */
    public static final AppRootRouteContent INSTANCE = new AppRootRouteContent();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void content(Composer $composer, int $changed) {
        // 参数未变化且可跳过时直接跳过本组
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            // For example, $changed of 2 masks with 11 to 2, so a skipping composer keeps the
            // group's earlier output.
            $composer.skipToGroupEnd();
            return;
        }
        // Passes 0 rather than $changed on to AppRoot.
        AppCompositionLocals.AppRoot($composer, 0);
    };

    @Override
    public Object invoke(Object p1v, Object p2v) {
        // p1v must be a Composer and p2v a Number, or these casts throw ClassCastException.
        content((Composer) p1v, ((Number) p2v).intValue());
        return Unit.INSTANCE;
    }
}
