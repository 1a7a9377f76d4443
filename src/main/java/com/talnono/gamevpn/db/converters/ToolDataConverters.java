/*
 * Room type converters that turn a list of ToolDataV2 records into a single JSON string column and
 * back again. Each method builds its own Gson, so the pair keeps no shared state.
 */
package com.talnono.gamevpn.db.converters;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.talnono.gamevpn.mode.ToolDataV2;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ToolDataConverters {
    public static final int $stable = 0;

    @TypeConverter
    @NotNull
    public final String objectToString(@Nullable List<ToolDataV2> list) {
        // A null list is written as the text null, never as a null string, which keeps the NotNull
        // contract for Room.
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    @TypeConverter
    @Nullable
    public final List<ToolDataV2> stringToObject(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Without this TypeToken, Gson would only know it is reading a List and would produce map
        // entries in place of ToolDataV2 elements.
        Type type = new TypeToken<List<? extends ToolDataV2>>() {}.getType();
        return (List<ToolDataV2>) new Gson().fromJson(value, type);
    }
}
