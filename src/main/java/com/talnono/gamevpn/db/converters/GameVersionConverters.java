/*
 * Room type converters that store a GameVersion as a JSON text column and read it back. Each call
 * builds its own Gson instance, so the two methods share no state.
 */
package com.talnono.gamevpn.db.converters;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.talnono.gamevpn.mode.GameVersion;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GameVersionConverters {
    public static final int $stable = 0;

    @TypeConverter
    @NotNull
    public final String objectToString(@Nullable GameVersion version) {
        // Gson writes a null version as the text null rather than returning a null string, so the
        // non-null return holds and stringToObject turns that text back into null.
        String json = new Gson().toJson(version);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    @TypeConverter
    @Nullable
    public final GameVersion stringToObject(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The anonymous TypeToken subclass keeps GameVersion as the target type at runtime; an
        // empty input string makes Gson return null.
        Type type = new TypeToken<GameVersion>() {}.getType();
        return (GameVersion) new Gson().fromJson(value, type);
    }
}
