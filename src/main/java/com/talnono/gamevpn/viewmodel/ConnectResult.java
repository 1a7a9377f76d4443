/*
 * Describes the outcome of a connect attempt as one abstract type with three nested subclasses.
 * Error carries a message string and defines value equality on it. Empty and Idle are
 * payload-free, each shared through its INSTANCE field. Since Empty and Idle keep Object's
 * identity equality, test them with instanceof rather than comparing against a fresh object.
 */
package com.talnono.gamevpn.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class ConnectResult {
    public static final int $stable = 0;

    public ConnectResult() {}

    /**
     * The marker argument is ignored, and construction simply delegates to the no-argument
     * constructor. Each nested subclass passes null here.
     */
    public ConnectResult(DefaultConstructorMarker marker) {
        this();
    }

    @StabilityInferred(parameters = 1)
    public static final class Error extends ConnectResult {
        public static final int $stable = 0;
        @NotNull
        public final String exception;

        /**
         * A null message throws, so getExceptionValue and component1 never return null.
         */
        public Error(@NotNull String exception) {
            super(null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /**
         * With bit 1 of mask set, the current message is kept. Otherwise the passed string is
         * used. Mask 1 gives an Error equal to the source.
         */
        public static ConnectResult.Error copy$default(ConnectResult.Error error, String exception, int mask, Object marker) {
            return error.copy((mask & 1) != 0 ? error.exception : exception);
        }

        @NotNull
        public final String component1() {
            return exception;
        }

        @NotNull
        public final ConnectResult.Error copy(@NotNull String exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            return new ConnectResult.Error(exception);
        }

        @NotNull
        public final String getExceptionValue() {
            return exception;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectResult.Error)) {
                return false;
            }
            ConnectResult.Error error = (ConnectResult.Error) other;
            // Two Errors are equal exactly when their message strings are equal. Matching hashCode
            // keeps them usable as map keys.
            if (!Intrinsics.areEqual(exception, error.exception)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "Error(exception=" + exception + ")";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Empty extends ConnectResult {
        public static final int $stable = 0;
        @NotNull
        public static final ConnectResult.Empty INSTANCE = new ConnectResult.Empty();

        public Empty() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Idle extends ConnectResult {
        public static final int $stable = 0;
        @NotNull
        public static final ConnectResult.Idle INSTANCE = new ConnectResult.Idle();

        public Idle() {
            super(null);
        }
    }
}
