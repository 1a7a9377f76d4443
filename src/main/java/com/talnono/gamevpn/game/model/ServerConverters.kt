/*
 * Room converter that stores a list of HomeGameData.Server as one Gson JSON string and parses it
 * back.
 */
package com.talnono.gamevpn.game.model

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.gamevpn.game.db.HomeGameData

import java.lang.reflect.Type

class ServerConverters {

    @TypeConverter
    fun stringToObject(value: String): List<HomeGameData.Server>? {
        // The anonymous TypeToken subclass keeps the generic element type lost to erasure, so Gson
        // builds Server objects rather than maps.
        val listType: Type = object : TypeToken<List<HomeGameData.Server>>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<HomeGameData.Server>?): String {
        return Gson().toJson(list)
    }
}
