/*
 * Immutable value holding whether a ping target was reachable, plus its time and TTL as text.
 * Equality, hashing, copying and printing follow the Kotlin data-class pattern. All three fields
 * take part in equals and hashCode, so two results with the same flag and equal strings compare
 * equal. getTimeText, getTtlText and getType return the same fields as the plain getters.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class PingResult {
    public static final int STABLE = 0;
    public final boolean reachable;
    @NotNull
    public final String time;
    @NotNull
    public final String ttl;


    /**
     * Null strings are rejected here, so time and ttl are never null afterwards.
     */
    public PingResult(boolean reachable, @NotNull String time, @NotNull String ttl) {
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(ttl, "ttl");
        this.reachable = reachable;
        this.time = time;
        this.ttl = ttl;
    }

    public final boolean isReachable() {
        return this.reachable;
    }

    @NotNull
    public final String getTime() {
        return this.time;
    }

    @NotNull
    public final String getTtl() {
        return this.ttl;
    }

    @NotNull public final PingResult copy(boolean reachable, @NotNull String time, @NotNull String ttl) {
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(ttl, "ttl");
        return new PingResult(reachable, time, ttl);
    }

    // Each set bit in mask keeps the current value of the matching field
    public static PingResult copyWithDefaults (PingResult source, boolean reachable, String time, String ttl, int mask, Object marker) {
        // For example, mask 5 (bits 1 and 4) keeps source.reachable and source.ttl and takes the
        // passed time, so only time changes.
        if ((mask & 1) != 0) {
            reachable = source.reachable;
        }

        if ((mask & 2) != 0) {
            time = source.time;
        }

        if ((mask & 4) != 0) {
            ttl = source.ttl;
        }

        // copy builds a new instance and leaves source untouched.
        return source.copy(reachable, time, ttl);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PingResult)) {
            return false;
        } else {
            PingResult that = (PingResult)other;
            if (this.reachable != that.reachable) {
                return false;
            } else if (!Intrinsics.areEqual(this.time, that.time)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ttl, that.ttl);
            }
        }
    }

    @NotNull
    public final String getTimeText() {
        return this.time;
    }
    @NotNull
    public final String getTtlText() {
        return this.ttl;
    }
    /**
     * Returns the reachable flag, not a separate category.
     */
    public final boolean getType() {
        return this.reachable;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, matching the fields that
        // equals compares.
        return (Boolean.hashCode(this.reachable) * 31 + this.time.hashCode()) * 31 + this.ttl.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        // The label says type for the reachable flag, matching getType rather than the field name.
        return "PingResult(type=" + this.reachable + ", time=" + this.time + ", ttl=" + this.ttl + ")";
    }
}
