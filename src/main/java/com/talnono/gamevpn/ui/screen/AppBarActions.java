/*
 * Supplies the trailing actions slot of an app bar as a Compose lambda that takes a RowScope, a
 * Composer and change flags, and that draws nothing. The static field wraps the
 * AppBarActionsContent singleton in composableLambdaInstance under a fixed key. getActions returns
 * that same field, so every caller shares one lambda object.
 */
package com.talnono.gamevpn.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/**
 * 功能: 应用程序栏操作区内容
 */
public final class AppBarActions {
    @NotNull
    public static final AppBarActions INSTANCE = new AppBarActions();
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> actions = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-139651757,
            false, AppBarActionsContent.INSTANCE);

    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getActions() {
        return actions;
    }

    public static final class AppBarActionsContent implements Function3 {
        /**
         * This is the only instance that the actions field wraps.
         */
        public static final AppBarActionsContent INSTANCE = new AppBarActionsContent();

        // 空内容: 只在可跳过时跳过分组
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(RowScope $this$AppBar, Composer composer, int changed) {
            // A null row scope throws before the composer is touched.
            Intrinsics.checkNotNullParameter($this$AppBar, "$this$AppBar");
            // The group is skipped only when the masked flags equal 16 and the composer allows
            // skipping. For example, changed = 16 gives 16 & 0x51 = 16, so the group is skipped.
            // With changed = 17 the result is 17, so the empty body runs instead.
            if ((changed & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }
    }
}
