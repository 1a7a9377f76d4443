/*
 * Declares an entries accessor that has nothing to run: every call throws NotImplementedError
 * instead of returning a list.
 */
package enums;

import kotlin.NotImplementedError;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class EnumEntriesPlaceholderKt {
    @PublishedApi
    @SinceKotlin(version = "1.9")
    @InlineOnly
    public static final <T extends Enum<T>> EnumEntryList<T> unsupportedEnumEntries() {
        throw new NotImplementedError();
    }
}
