/*
 * Runs an action repeatedly on a Handler. The constructor posts the first run after delayMillis,
 * and each run reposts itself every intervalMillis, increments count and passes the task and the
 * new count to the action. Once count reaches repeatCount the pending repost is removed, and
 * cancel removes it at any time. Companion.schedule builds one on the main looper.
 */
package com.quatator.sockslibrary;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RepeatingTask implements Runnable {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final Function2<RepeatingTask, Integer, Unit> action;
    /**
     * Number of runs so far; it starts at 0, so the action first sees 1.
     */
    public int count;
    public final long delayMillis;

    @NotNull
    public final Handler handler;
    public final long intervalMillis;
    public final int repeatCount;

    @SuppressWarnings("unchecked")
    public RepeatingTask(@NotNull Handler handler, long delayMillis, long intervalMillis, int repeatCount, @NotNull Function2<? super RepeatingTask, ? super Integer, Unit> action) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(action, "action");
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.repeatCount = repeatCount;
        this.action = (Function2<RepeatingTask, Integer, Unit>) action;
        // Scheduling starts in the constructor, so building a task is enough to start it.
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // Reposting before the action means a cancel() call inside the action removes the pending
        // run and stops the task.
        this.handler.postDelayed(this, this.intervalMillis);
        int current = this.count + 1;
        this.count = current;
        this.action.invoke(this, Integer.valueOf(current));
        // With repeatCount 3 the action sees 1, 2 and 3, and the third run removes the repost. A
        // repeatCount of 0 or less still gets one run, since the check follows the action.
        if (this.count >= this.repeatCount) {
            this.handler.removeCallbacks(this);
        }
    }

    @NotNull
    public final Function2<RepeatingTask, Integer, Unit> getAction() {
        return this.action;
    }

    @NotNull
    public final Handler getHandler() {
        return this.handler;
    }

    public final long getDelayMillis() {
        return this.delayMillis;
    }

    public final int getRepeatCount() {
        return this.repeatCount;
    }

    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    public final void cancel() {
        this.handler.removeCallbacks(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each mask bit picks a default: 1 sets the boolean false, 2 sets delay 0, 4 sets the
         * interval to 1000 ms and 8 sets repeatCount to Integer.MAX_VALUE. For example, mask 14
         * runs at once and then every second, up to Integer.MAX_VALUE times.
         */
        public static RepeatingTask schedule$default(Companion companion, boolean unusedFlag, long delayMillis, long intervalMillis, int repeatCount, Function2 action, int mask, Object marker) {
            if ((mask & 1) != 0) {
                unusedFlag = false;
            }
            if ((mask & 2) != 0) {
                delayMillis = 0;
            }
            long delay = delayMillis;
            if ((mask & 4) != 0) {
                intervalMillis = 1000;
            }
            long interval = intervalMillis;
            if ((mask & 8) != 0) {
                repeatCount = Integer.MAX_VALUE;
            }
            return companion.schedule(unusedFlag, delay, interval, repeatCount, action);
        }

        @NotNull
        public final RepeatingTask schedule(boolean unusedFlag, long delayMillis, long intervalMillis, int repeatCount, @NotNull Function2<? super RepeatingTask, ? super Integer, Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            // The Handler is always on the main looper, so the action runs on the main thread.
            return new RepeatingTask(new Handler(Looper.getMainLooper()), delayMillis, intervalMillis, repeatCount, action);
        }
    }
}
