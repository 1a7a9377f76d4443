/*
 * Holds two shared composable row bodies for any RowScope slot. Each is built once, when the class
 * loads, by wrapping the empty renderers EmptyRowContentA and EmptyRowContentB with
 * composableLambdaInstance. Callers read them through the getters or the static fields.
 */
package app.accelerator;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/* Row slots whose composable content draws nothing. */
public final class DialogRowSlots {
    @NotNull
    public static final DialogRowSlots INSTANCE = new DialogRowSlots();
    /**
     * The field is not final, so a later assignment changes what getFirstRowContent returns to
     * every caller.
     */
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> firstRowContent = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1832815367, false, EmptyRowContentA.INSTANCE);
    @NotNull
    public static Function3<RowScope, Composer, Integer, Unit> secondRowContent = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(336602571, false, EmptyRowContentB.INSTANCE);

    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getFirstRowContent() {
        // Returns whatever the static field holds at call time, not a value fixed when the class
        // loaded.
        return firstRowContent;
    }

    @NotNull
    public final Function3<RowScope, Composer, Integer, Unit> getSecondRowContent() {
        return secondRowContent;
    }
}
