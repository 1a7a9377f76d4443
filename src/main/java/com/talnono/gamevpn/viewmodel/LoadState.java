/*
 * Models the loading lifecycle as one abstract type with four nested subclasses. Idle, Ready and
 * Loaded are payload-free singletons reached through INSTANCE and compared by identity. Loading
 * carries a float progress and has value equality. The type itself enforces no order between
 * states.
 */
package com.talnono.gamevpn.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能: 加载状态
 */
@StabilityInferred(parameters = 1)
public abstract class LoadState {
    public static final int $stable = 0;

    public LoadState() {}

    /**
     * The marker parameter is not used. Every subclass calls this with null, and it forwards to
     * the no-argument constructor.
     */
    public LoadState(DefaultConstructorMarker marker) {
        this();
    }

    @StabilityInferred(parameters = 1)
    public static final class Idle extends LoadState {
        public static final int $stable = 0;
        @NotNull
        public static final LoadState.Idle INSTANCE = new LoadState.Idle();

        public Idle() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Ready extends LoadState {
        public static final int $stable = 0;
        /**
         * Ready keeps Object equality, so only the shared INSTANCE matches itself.
         */
        @NotNull
        public static final LoadState.Ready INSTANCE = new LoadState.Ready();

        public Ready() {
            super(null);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Loading extends LoadState {
        public static final int $stable = 0;
        public final float progress;

        /**
         * Progress is stored unchecked, so any float is accepted, including a negative value or
         * NaN.
         */
        public Loading(float progress) {
            super(null);
            this.progress = progress;
        }

        /**
         * Bit 1 of mask keeps the current progress. Otherwise the argument replaces it, for
         * example copy$default(l, 0.5f, 0, null) yields progress 0.5.
         */
        public static LoadState.Loading copy$default(LoadState.Loading loading, float progress, int mask, Object marker) {
            return loading.copy((mask & 1) != 0 ? loading.progress : progress);
        }

        public final float component1() {
            return progress;
        }

        @NotNull
        public final LoadState.Loading copy(float progress) {
            return new LoadState.Loading(progress);
        }

        public final float getProgressValue() {
            return progress;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadState.Loading)) {
                return false;
            }
            LoadState.Loading loading = (LoadState.Loading) other;
            // Float.compare treats NaN as equal to NaN and treats 0.0f and -0.0f as different,
            // unlike ==. So Loading(-0f) does not equal Loading(0f), and Float.hashCode agrees
            // with this because both work from the float's bits.
            return Float.compare(progress, loading.progress) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(progress);
        }

        @Override
        @NotNull
        public String toString() {
            return "Loading(progress=" + progress + ")";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Loaded extends LoadState {
        public static final int $stable = 0;
        /**
         * Loaded is a singleton like Idle and Ready. A newly constructed Loaded is not equal to
         * INSTANCE.
         */
        @NotNull
        public static final LoadState.Loaded INSTANCE = new LoadState.Loaded();

        public Loaded() {
            super(null);
        }
    }
}
