/*
 * Room type converters that store a HomeGameData.GameVersion column as JSON text through Gson and
 * rebuild the object from that text on read.
 */
package com.talnono.gamevpn.game.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.gamevpn.game.db.HomeGameData
import java.lang.reflect.Type

class GameVersionConverters {

    @TypeConverter
    fun stringToObject(value: String): HomeGameData.GameVersion? {
        val listType: Type = object : TypeToken<HomeGameData.GameVersion>() {}.type
        // Gson writes a null version as the text null, and reading that text back here yields null
        // again.
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(version: HomeGameData.GameVersion?): String {
        val gson = Gson()
        return gson.toJson(version)
    }
}
