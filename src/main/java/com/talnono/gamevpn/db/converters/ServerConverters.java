/*
 * Room type converters that store a whole list of ServerData.Server entries as one JSON array
 * string and rebuild the list when a row is read. A new Gson is created on every call, so nothing
 * is shared between the two directions.
 */
package com.talnono.gamevpn.db.converters;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.talnono.gamevpn.mode.ServerData;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ServerConverters {
    public static final int $stable = 0;

    @TypeConverter
    @NotNull
    public final String objectToString(@Nullable List<ServerData.Server> list) {
        // A null list becomes the text null, which stringToObject turns back into a null list, so
        // null survives the round trip.
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    @TypeConverter
    @Nullable
    public final List<ServerData.Server> stringToObject(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The TypeToken carries the element type, so Gson builds ServerData.Server objects for
        // each array entry instead of untyped maps.
        Type type = new TypeToken<List<? extends ServerData.Server>>() {}.getType();
        return (List<ServerData.Server>) new Gson().fromJson(value, type);
    }
}
