/*
 * Supplies the leading (navigation) slot of an app bar as a Compose lambda over RowScope, Composer
 * and change flags, and the slot renders no content. The static leading field wraps the
 * AppBarLeadingContent singleton with composableLambdaInstance under its own fixed key. getLeading
 * hands back that one shared object to every caller.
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
 * 功能: 应用程序栏导航区内容
 */
public final class AppBarLeading {
    @NotNull
    public static final AppBarLeading INSTANCE = new AppBarLeading();
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> leading = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-1768976733,
            false, AppBarLeadingContent.INSTANCE);

    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getLeading() {
        return leading;
    }

    public static final class AppBarLeadingContent implements Function3 {
        /**
         * This singleton is the block held by the leading field.
         */
        public static final AppBarLeadingContent INSTANCE = new AppBarLeadingContent();

        // 空内容: 只在可跳过时跳过分组
        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(RowScope $this$AppBar, Composer composer, int changed) {
            // The receiver is null-checked first, so a null scope fails before any composer call.
            Intrinsics.checkNotNullParameter($this$AppBar, "$this$AppBar");
            // Skipping needs two things: the masked flags must equal 16, and
            // composer.getSkipping() must be true. For example, changed = 16 skips and changed = 1
            // does not. Without a skip, nothing is emitted anyway.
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
