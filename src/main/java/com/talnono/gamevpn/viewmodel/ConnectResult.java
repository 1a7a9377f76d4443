package com.talnono.gamevpn.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import i9.l0_2;
import i9.w_2;

import xb.l_2;
import xb.m_2;

/**
 * Three outcomes: Error carrying text, and the value-free singletons Empty and Idle.
 */
@StabilityInferred(parameters = 1)
public abstract class ConnectResult {
    public static final int $stable = 0;

    public ConnectResult() {}

    public ConnectResult(w_2 marker) {
        this();
    }

    @StabilityInferred(parameters = 1)
    public static final class Error extends ConnectResult {
        public static final int $stable = 0;
        /**
         * Holds text, not a Throwable. Equality, hash and toString all use this string, so two
         * errors with the same text are equal.
         */
        @l_2
        public final String exception;

        public Error(@l_2 String exception) {
            super(null);
            l0_2.p(exception, "exception");
            this.exception = exception;
        }

        public static ConnectResult.Error copy$default(ConnectResult.Error error, String exception, int mask, Object marker) {
            return error.copy((mask & 1) != 0 ? error.exception : exception);
        }

        @l_2
        public final String component1() {
            return exception;
        }

        @l_2
        public final ConnectResult.Error copy(@l_2 String exception) {
            l0_2.p(exception, "exception");
            return new ConnectResult.Error(exception);
        }

        @l_2
        public final String getExceptionValue() {
            return exception;
        }

        @Override
        public boolean equals(@m_2 Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConnectResult.Error)) {
                return false;
            }
            ConnectResult.Error error = (ConnectResult.Error) other;
            if (!l0_2.g(exception, error.exception)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        @l_2
        public String toString() {
            return "Error(exception=" + exception + ")";
        }
    }

    /**
     * Empty and Idle keep Object's identity equals, so compare with INSTANCE or by type.
     */
    @StabilityInferred(parameters = 1)
    public static final class Empty extends ConnectResult {
        public static final int $stable = 0;
        @l_2
        public static final ConnectResult.Empty INSTANCE = new ConnectResult.Empty();

        public Empty() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Idle extends ConnectResult {
        public static final int $stable = 0;
        @l_2
        public static final ConnectResult.Idle INSTANCE = new ConnectResult.Idle();

        public Idle() {
            super(null);
        }
    }
}
