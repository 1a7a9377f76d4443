/*
 * Lets Room keep a List<HomeGameData.Tag> in one text column as Gson JSON.
 */
package com.talnono.gamevpn.game.model

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.gamevpn.game.db.HomeGameData

import java.lang.reflect.Type

class TagConverters {

    @TypeConverter
    fun stringToObject(value: String): List<HomeGameData.Tag>? {
        // The TypeToken subclass keeps the generic element type, which erasure drops from a plain
        // class literal.
        val listType: Type = object : TypeToken<List<HomeGameData.Tag>>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<HomeGameData.Tag>?): String {
        return Gson().toJson(list)
    }
}
