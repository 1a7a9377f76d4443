/*
 * Saves the state of a suspended NetworkObserveModule.run call: the three L$ slots keep the values
 * named in DebugMetadata (this, networks, network) across suspensions, and label records where run
 * stopped.
 */
package network.observe;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.github.kr328.clash.service.clash.module.NetworkObserveModule",
        f = "NetworkObserveModule.kt",
        i = {0, 0, 1, 1, 1},
        l = {54, 87, 93},
        m = "run",
        n = {"this", "networks", "this", "networks", "network"},
        s = {"L$0", "L$1", "L$0", "L$1", "L$2"}
)
public final class RunContinuation extends ContinuationImpl {
    public Object L$0;

    public Object L$1;

    public Object L$2;

    public Object result;

    public int label;

    // $FF: synthetic field
    public final NetworkObserveModule outer;

    public RunContinuation(NetworkObserveModule $receiver, Continuation<? super RunContinuation> $completion) {
        super((Continuation) $completion);
        this.outer = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resumption while the resume point stays in the low
        // bits, before run is re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.run(this);
    }
}
