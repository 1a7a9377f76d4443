/*
 * Provides content for an app bar row that emits no UI at all. Content only checks its receiver
 * and, when skipping is allowed, jumps to the end of its group. MsgCenterSingletons wraps the
 * shared Instance.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MsgCenterAppBarLambda implements Function3 {

    public static final MsgCenterAppBarLambda Instance = new MsgCenterAppBarLambda();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void content(RowScope AppBar, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(AppBar, "$this$AppBar");
        // When the skip test fails, nothing is emitted either, so the row is empty in both
        // branches.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The runtime enters here; the boxed flags are unboxed through Number and passed to
        // content.
        content((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
