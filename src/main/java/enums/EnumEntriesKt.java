/*
 * Builds EnumEntryList views of enum constant arrays: both factories wrap the given array in an
 * EnumEntriesList without copying it, while the stub throws NotImplementedError instead of
 * returning.
 */
package enums;

import kotlin.ExperimentalStdlibApi;
import kotlin.NotImplementedError;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesKt {
    @SinceKotlin(version = "2.0")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final <T extends Enum<T>> EnumEntryList<T> unsupportedEnumEntriesStub() {
        throw new NotImplementedError();
    }

    @PublishedApi
    @NotNull
    @SinceKotlin(version = "1.8")
    public static final <E extends Enum<E>> EnumEntryList<E> enumEntriesFromProvider(@NotNull Function0<E[]> entriesProvider) {
        Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
        // The provider is invoked once, right here, so the array is fixed when the list is created
        // rather than fetched on each access.
        return new EnumEntriesList(entriesProvider.invoke());
    }

    @PublishedApi
    @NotNull
    @SinceKotlin(version = "1.8")
    public static final <E extends Enum<E>> EnumEntryList<E> enumEntriesOf(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
