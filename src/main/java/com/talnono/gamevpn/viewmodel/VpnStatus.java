/*
 * Models the status of the VPN connection as nested subclasses of one abstract type. Failure and
 * Success have value equality, hashing, toString and copy over their single string. The six
 * singleton states keep Object's identity equality, so they must be checked with instanceof or
 * compared against their INSTANCE fields.
 */
package com.talnono.gamevpn.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Eight states. Connecting, Connected, Disconnecting, Disconnected, Idle and Sent are value-free
 * singletons; Failure and Success carry one string each.
 */
@StabilityInferred(parameters = 1)
public abstract class VpnStatus {
    public static final int $stable = 0;

    public VpnStatus() {}

    /**
     * The marker is not read, and this constructor only delegates to the no-argument one. Each
     * nested state passes null.
     */
    public VpnStatus(DefaultConstructorMarker marker) {
        this();
    }

    @StabilityInferred(parameters = 1)
    public static final class Failure extends VpnStatus {
        public static final int $stable = 0;
        @NotNull
        public final String exception;

        /**
         * A null message throws, so a Failure always holds a non-null string.
         */
        public Failure(@NotNull String exception) {
            super(null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /**
         * Bit 1 of mask keeps the current message, and otherwise the passed one is taken. For
         * example, mask 0 with a new string gives a Failure carrying that string.
         */
        public static VpnStatus.Failure copy$default(VpnStatus.Failure error, String exception, int mask, Object marker) {
            return error.copy((mask & 1) != 0 ? error.exception : exception);
        }

        @NotNull
        public final String component1() {
            return exception;
        }

        /**
         * A new instance is always built even if the string is unchanged, and the source is never
         * modified.
         */
        @NotNull
        public final VpnStatus.Failure copy(@NotNull String exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            return new VpnStatus.Failure(exception);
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
            if (!(other instanceof VpnStatus.Failure)) {
                return false;
            }
            VpnStatus.Failure error = (VpnStatus.Failure) other;
            // Two Failures match exactly when their strings are equal. hashCode uses the same
            // string, so the two methods stay consistent.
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
            return "Failure(exception=" + exception + ")";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Connected extends VpnStatus {
        public static final int $stable = 0;
        /**
         * Connected is a singleton by convention only, because its public constructor allows more
         * instances that will not equal INSTANCE.
         */
        @NotNull
        public static final VpnStatus.Connected INSTANCE = new VpnStatus.Connected();

        public Connected() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Connecting extends VpnStatus {
        public static final int $stable = 0;
        /**
         * Like every payload-free state here, Connecting compares by identity, so use the shared
         * INSTANCE when publishing it.
         */
        @NotNull
        public static final VpnStatus.Connecting INSTANCE = new VpnStatus.Connecting();

        public Connecting() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Disconnected extends VpnStatus {
        public static final int $stable = 0;
        /**
         * Disconnected and Disconnecting are different types, and an instanceof check on one does
         * not match the other.
         */
        @NotNull
        public static final VpnStatus.Disconnected INSTANCE = new VpnStatus.Disconnected();

        public Disconnected() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Disconnecting extends VpnStatus {
        public static final int $stable = 0;
        @NotNull
        public static final VpnStatus.Disconnecting INSTANCE = new VpnStatus.Disconnecting();

        public Disconnecting() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Idle extends VpnStatus {
        public static final int $stable = 0;
        /**
         * This Idle is a different class from ConnectResult.Idle and LoadState.Idle. Instances of
         * those types never match a check against this one.
         */
        @NotNull
        public static final VpnStatus.Idle INSTANCE = new VpnStatus.Idle();

        public Idle() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Sent extends VpnStatus {
        public static final int $stable = 0;
        /**
         * Sent carries no data and has identity equality, like the other singleton states.
         */
        @NotNull
        public static final VpnStatus.Sent INSTANCE = new VpnStatus.Sent();

        public Sent() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Success extends VpnStatus {
        public static final int $stable = 0;
        @NotNull
        public final String downTime;

        /**
         * downTime is stored as given after a null check, and no format is checked.
         */
        public Success(@NotNull String downTime) {
            super(null);
            Intrinsics.checkNotNullParameter(downTime, "downTime");
            this.downTime = downTime;
        }

        /**
         * With bit 1 of mask set, the existing downTime is kept. Otherwise the argument replaces
         * it, for example mask 1 returns an equal copy.
         */
        public static VpnStatus.Success copy$default(VpnStatus.Success success, String downTime, int mask, Object marker) {
            return success.copy((mask & 1) != 0 ? success.downTime : downTime);
        }

        @NotNull
        public final String component1() {
            return downTime;
        }

        @NotNull
        public final VpnStatus.Success copy(@NotNull String downTime) {
            Intrinsics.checkNotNullParameter(downTime, "downTime");
            return new VpnStatus.Success(downTime);
        }

        @NotNull
        public final String getDownTime() {
            return downTime;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VpnStatus.Success)) {
                return false;
            }
            VpnStatus.Success success = (VpnStatus.Success) other;
            // Equality rests only on downTime, so two Success values with the same string are
            // interchangeable. For example, they collapse into one entry in a hash set.
            if (!Intrinsics.areEqual(downTime, success.downTime)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the string's own hash, which is consistent with equals.
            return downTime.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            // The text contains the raw downTime string with no formatting applied.
            return "Success(downTime=" + downTime + ")";
        }
    }
}
