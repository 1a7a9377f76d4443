/*
 * Runs an action repeatedly on an Android Handler. The constructor schedules the first run after
 * delayMillis, and each run re-posts itself every intervalMillis, increments its count and passes
 * itself and the 1-based run number to the action. After maxRuns runs the pending callback is
 * removed. cancel removes it at any time, including from inside the action, since the action
 * receives the task. Companion.create builds the task on a main-looper Handler, and
 * createWithDefaults fills in omitted arguments.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.blankj.utilcode.util.ThreadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RepeatingTask implements Runnable {
    @NotNull
    public final Handler handler;
    public final long intervalMillis;
    @NotNull
    public final Function2<RepeatingTask, Integer, Unit> action;
    public int runCount;
    public final int maxRuns;
    public final long delayMillis;
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int STABLE = 8;

    /**
     * Scheduling starts inside the constructor, so the task is live as soon as it is built. Every
     * run happens on the handler's looper thread.
     */
    public RepeatingTask(@NotNull Handler handler, long delayMillis, long intervalMillis, int maxRuns, @NotNull Function2<? super RepeatingTask, ? super Integer, Unit> action) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(action, "action");
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.maxRuns = maxRuns;
        this.action = (Function2<RepeatingTask, Integer, Unit>) action;
        this.handler.postDelayed((Runnable)this, this.delayMillis);
    }

    @Override
    public void run() {
        // The next run is posted before the action is invoked, so it is already queued while the
        // action runs. For that reason, both the maxRuns check and a cancel() from within the
        // action must remove it afterwards.
        this.handler.postDelayed((Runnable)this, this.intervalMillis);
        ++this.runCount;
        this.action.invoke(this, this.runCount);
        // With maxRuns 3, runs 1, 2 and 3 happen, and after the third the already-posted fourth is
        // removed. A maxRuns of 0 or less still allows one run, because the check follows the
        // first invocation.
        if (this.runCount >= this.maxRuns) {
            this.handler.removeCallbacks((Runnable)this);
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

    public final int getMaxRuns() {
        return this.maxRuns;
    }

    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    /**
     * Stops further runs by removing the queued callback; runCount is not reset.
     */
    public final void cancel() {
        this.handler.removeCallbacks((Runnable)this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final RepeatingTask create(boolean isBackground, long delayMillis, long intervalMillis,
                                          int maxRuns, @NotNull Function2<? super RepeatingTask, ? super Integer, Unit> action) {
            Handler handler;
            Intrinsics.checkNotNullParameter(action, "action");
            // Both branches build a Handler on the main looper, so the action runs on the main
            // thread whatever isBackground or the calling thread is.
            if (ThreadUtils.isMainThread() || isBackground ) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                Looper mainLooper = Looper.getMainLooper();
                handler = new Handler(mainLooper);
            }

            return new RepeatingTask(handler, delayMillis, intervalMillis, maxRuns, action);
        }

        // Each set bit in mask replaces the matching argument with its default value
        public static RepeatingTask createWithDefaults (Companion companion, boolean isBackground, long delayMillis, long intervalMillis, int maxRuns, Function2 action, int mask, Object marker) {
            // The defaults are: not background, no initial delay, a 1000 ms interval and
            // Integer.MAX_VALUE runs. For example, mask 12 keeps the given flag and delay but uses
            // a 1000 ms interval and unlimited runs.
            if ((mask & 1) != 0) {
                isBackground = false;
            }

            if ((mask & 2) != 0) {
                delayMillis = 0L;
            }

            if ((mask & 4) != 0) {
                intervalMillis = 1000L;
            }

            if ((mask & 8) != 0) {
                maxRuns = Integer.MAX_VALUE;
            }

            return companion.create(isBackground, delayMillis, intervalMillis, maxRuns, action);
        }
    }
}
