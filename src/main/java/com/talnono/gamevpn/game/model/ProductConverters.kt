/*
 * Room type converters that keep a list of HomeGameData.Product in one text column as Gson JSON
 * and parse it back. A companion helper maps a tag type to a display label.
 */
package com.talnono.gamevpn.game.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.const_.GameDataConst

class ProductConverters {
    @TypeConverter
    fun stringToObject(data: String?): List<HomeGameData.Product?>? {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Product objects rather than maps.
        val listType = object : TypeToken<List<HomeGameData.Product>>() {}.type
        return Gson().fromJson(data, listType)
    }


    @TypeConverter
    fun objectToString(someObjects: List<HomeGameData.Product>?): String {
        // Null and empty lists are both stored as an empty string.
        return if (someObjects == null || someObjects.isEmpty()) return "" else Gson().toJson(
            someObjects
        )
    }


    companion object {
        fun getConvertTagName(tagType: Int?): String {
            // Only TOOL_ACCOUNT gets a label; null or any other value returns an empty string.
            if (tagType != null && tagType == GameDataConst.TOOL_ACCOUNT)
                return "账号购买"
            return ""
        }
    }
}
