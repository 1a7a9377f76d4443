/*
 * Keeps only the enum class of an entries array so the list can be rebuilt later: the constructor
 * takes the array's component type, and toEntryList asks that class for its constants and wraps
 * them through enumEntriesOf.
 */
package enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesSerialized<E extends Enum<E>> implements Serializable {
    public static final long SERIAL_VERSION = 0L;
    @NotNull
    public final Class<E> enumClass;
    @NotNull
    public static final EnumEntriesSerialized.Companion Companion = new EnumEntriesSerialized.Companion((DefaultConstructorMarker)null);

    public EnumEntriesSerialized(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        Class<?> componentType = entries.getClass().getComponentType();
        Intrinsics.checkNotNull(componentType);
        this.enumClass = (Class<E>)componentType;
    }

    public final Object toEntryList() {
        // The rebuilt list holds every constant of the class in declaration order, whatever subset
        // the original array held; a non-enum class gives null and fails the check below.
        E[] enumConstants = this.enumClass.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "getEnumConstants(...)");
        return EnumEntriesKt.enumEntriesOf(enumConstants);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
