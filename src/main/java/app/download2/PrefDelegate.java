/*
 * Property delegate that reads and writes one typed value in a shared preferences file, choosing
 * the getter or putter from the runtime type of the value. The file is opened lazily on first use
 * through createPrefs. getValue and setValue both use ExtUtilsKt.md5 of the delegate name as the
 * key and ignore the KProperty they receive. The supported types are Long, String, Integer,
 * Boolean and Float; any other value, including a null default or a null value, throws
 * IllegalArgumentException.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import com.talnono.gamevpn.App;
import com.talnono.gamevpn.game.utils.ExtUtilsKt;
import com.talnono.gamevpn.game.utils.SecuritySharePreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PrefDelegate<T> implements ReadWriteProperty<Object, T> {
    @NotNull
    public final Lazy prefs;
    @NotNull
    public final String name;
    public final T defaultValue;
    public static final int STABILITY_BITS = 8;
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public PrefDelegate(@NotNull String name, T t) {
        this.name = name;
        this.defaultValue = t;
        this.prefs = LazyKt.lazy(() -> createPrefs());
    }

    public static final SecuritySharePreferences createPrefs() {
        // Every delegate opens this same file.
        return new SecuritySharePreferences(App.Companion.getContext(), "yb", Context.MODE_PRIVATE);
    }

    public final SecuritySharePreferences getPrefs() {
        return (SecuritySharePreferences) this.prefs.getValue();
    }

    /**
     * Clears the whole shared file, so the values of every delegate are removed, not just this
     * one's.
     */
    public final void clearAll() {
        getPrefs().edit().clear().apply();
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    /**
     * The class of defaultValue picks the getter. For example, a default of 0 (an Integer) reads
     * with getInt and returns the stored int, or 0 when the key is absent.
     */
    public final T readPref(String key, T defaultValue) {
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(getPrefs().getLong(key, ((Long) defaultValue).longValue()));
        }
        if (defaultValue instanceof String) {
            T value = (T) getPrefs().getString(key, (String) defaultValue);
            // Throws if the store returns null for the String key.
            Intrinsics.checkNotNull(value);
            return value;
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(getPrefs().getInt(key, ((Integer) defaultValue).intValue()));
        } else {
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(getPrefs().getBoolean(key, ((Boolean) defaultValue).booleanValue()));
            }
            if (defaultValue instanceof Float) {
                return (T) Float.valueOf(getPrefs().getFloat(key, ((Float) defaultValue).floatValue()));
            }
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
    }

    @Override
    public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T t) {
        // Values are stored under the transformed property name, not the raw one.
        writePref(ExtUtilsKt.md5(this.name), t);
    }

    @Override
    public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        // Uses the same key as setValue, so a value written through one delegate is read back by
        // any other delegate with the same name.
        return readPref(ExtUtilsKt.md5(this.name), this.defaultValue);
    }

    /**
     * Removes the key exactly as given; a value written by setValue sits under md5 of the name, so
     * that form must be passed to remove it.
     */
    public final void remove(@NotNull String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * Accepts the same five types as readPref; a value stored as one type must be read back with a
     * default of that same type.
     */
    public final void writePref(String key, T value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue()).apply();
        } else if (value instanceof String) {
            edit.putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue()).apply();
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue()).apply();
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue()).apply();
        } else {
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
    }
}
