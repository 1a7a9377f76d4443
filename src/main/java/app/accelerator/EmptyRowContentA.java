/*
 * Renders nothing into a row. Its only work is to tell the Composer to skip to the end of its
 * group when both the change flags and the Composer allow skipping. DialogRowSlots wraps the
 * single INSTANCE as its first row slot.
 */
package app.accelerator;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/* Row content that draws nothing; it only skips its group when recomposition may be skipped. */
public final class EmptyRowContentA implements Function3 {
    public static final EmptyRowContentA INSTANCE = new EmptyRowContentA();

    @Composable
    public final void RowContent(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "<this>");
        // 0x51 is 81, which masks bits 0, 4 and 6, and a result of 16 needs bit 4 set and the
        // other two clear. For example, changed = 48 gives 48 & 81 = 16 and may skip, while 17
        // gives 17 and returns at once.
        if ((changed & 0x51) != 16 || !composer.getSkipping()) {
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        // Unboxes the flags from a Number; arguments of the wrong type fail these casts with
        // ClassCastException.
        RowContent((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}
