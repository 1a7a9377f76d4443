/*
 * Runs a block on the main thread after a delay by posting it to a Handler on the main looper,
 * with runBlock as the posted wrapper that invokes it.
 */
package com.quatator.sockslibrary;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MainThreadUtils {
    public static final void postDelayed2(long delayMillis, @NotNull Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "r");
        new Handler(Looper.getMainLooper()).postDelayed(() -> runBlock(block), delayMillis);
    }

    public static final void runBlock(Function0 block) {
        Intrinsics.checkNotNullParameter(block, "$tmp0");
        block.invoke();
    }
}
