/*
 * Read-only List over an array of enum constants that answers contains and indexOf in constant
 * time by using each constant's ordinal as its index, which relies on the array holding constants
 * in ordinal order, so entries[i].ordinal() == i.
 */
package enums;

import java.io.Serializable;

import kotlin.SinceKotlin;
import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.8")
public final class EnumEntriesList<T extends Enum<T>> extends AbstractList<T> implements EnumEntryList<T>, Serializable {
    @NotNull
    public final T[] entries;

    public EnumEntriesList(@NotNull T[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    @NotNull
    public T get(int index) {
        java.util.Objects.checkIndex(index, this.entries.length);
        return this.entries[index];
    }

    public boolean containsEntry(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Looks only at the slot matching the ordinal: for an enum {A, B, C}, B checks entries[1];
        // a constant of another enum with the same ordinal fails the identity test, and an ordinal
        // past the end yields null and false.
        return ArraysKt.getOrNull(this.entries, element.ordinal()) == element;
    }

    @Override
    public final boolean contains(Object element) {
        return !(element instanceof Enum) ? false : this.containsEntry((T) element);
    }

    public int indexOfEntry(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.indexOf(element);
    }

    public int indexOfOrdinal(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        return ArraysKt.getOrNull(this.entries, ordinal) == element ? ordinal : -1;
    }

    @Override
    public final int indexOf(Object element) {
        return !(element instanceof Enum) ? -1 : this.indexOfOrdinal((T) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        // Goes through indexOf, so it returns the ordinal or -1; each constant sits in one slot,
        // so first and last index agree.
        return !(element instanceof Enum) ? -1 : this.indexOfEntry((T) element);
    }

    public final Object toSerializedForm() {
        return new EnumEntriesSerialized(this.entries);
    }
}
