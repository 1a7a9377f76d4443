/*
 * Property delegate that reads and writes one value in the "talnono" SecuritySharePreferences
 * file, keyed by name.md5() rather than by the property name. The stored type follows the runtime
 * type of the value or default: Long, String, Int, Boolean or Float. Any other type throws
 * IllegalArgumentException.
 */
package com.talnono.gamevpn.game.utils

import android.content.Context
import com.talnono.gamevpn.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(private val name: String, private val default: T): ReadWriteProperty<Any?, T> {

    /**
     * Created on the first get or set, not at construction.
     */
    private val prefs: SecuritySharePreferences by lazy{
        SecuritySharePreferences(App.CONTEXT, "talnono", Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharePreferences(name.md5(), default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(name.md5(), value)
    }

    private fun putSharePreferences(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> {
                throw IllegalArgumentException("Type Error, cannot be saved!")
            }
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun<T> getSharePreferences(name: String, default: T):T{
        // Dispatches on the default's type, so Preference("x", 0) reads an Int.
        val res: Any = when (default){
            is Long -> prefs.getLong(name, default)
            is String -> prefs.getString(name, default)!!
            is Int -> prefs.getInt(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> {
                throw IllegalArgumentException("Type Error, cannot be saved!")
            }
        }
        return res as T
    }


}
