/*
 * Holds paging settings for a Compose lazy list and turns its first visible item into a page
 * number. Setters fill in pageSize, offset, the offset switch and the LazyListState.
 * getCurrentPage needs the list state to be set and pageSize to be non-zero first.
 */
package app.download2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ScrollPageState {
    public boolean offsetEnabled;
    public int offset;
    public int pageSize;
    @Nullable
    public LazyListState lazyListState;
    public static final int STABILITY_BITS = 8;

    public final int getOffset() {
        return this.offset;
    }

    @NotNull
    public final LazyListState requireListState() {
        LazyListState lazyListState = this.lazyListState;
        // Throws if setLazyListState has not been called with a non-null state.
        Intrinsics.checkNotNull(lazyListState);
        return lazyListState;
    }

    // Maps the first visible item to a page index, shifted by the offset when enabled and wrapped once.
    public final int getCurrentPage() {
        // For example, with pageSize 5, offset 3 enabled and first visible item 12: 12 % 5 = 2,
        // plus 3 gives 5, which wraps to 0. A pageSize of 0 throws ArithmeticException.
        int firstVisibleItemIndex = (requireListState().getFirstVisibleItemIndex() % this.pageSize) + (this.offsetEnabled ? this.offset : 0);
        // Only one subtraction is made, so the result stays within 0..pageSize-1 only for offsets
        // from 0 to pageSize.
        return firstVisibleItemIndex >= this.pageSize ? firstVisibleItemIndex - this.pageSize : firstVisibleItemIndex;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    @Nullable
    public final LazyListState getLazyListState() {
        return this.lazyListState;
    }

    public final boolean isOffsetEnabled() {
        return this.offsetEnabled;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setOffsetEnabled(boolean offsetEnabled) {
        this.offsetEnabled = offsetEnabled;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setLazyListState(@Nullable LazyListState lazyListState) {
        this.lazyListState = lazyListState;
    }
}
