/*
 * Invokes a block and swallows any Throwable it throws, logging the message only when it is
 * non-null, so callers never see the exception.
 */
package com.quatator.sockslibrary;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SafeRunner {
    public static final void runSafely(@NotNull Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "run");
        try {
            function0.invoke();
        } catch (Throwable th) {
            String message = th.getMessage();
            if (message != null) {
                LogUtil.logMessage(message);
            }
        }
    }
}
