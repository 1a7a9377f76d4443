/*
 * A property delegate that keeps one value in the "yb" SecuritySharePreferences file, using the
 * MD5 of name as the key. Writes pick the typed put by the value's runtime type, and reads pick
 * the typed get by the default's type. Only Long, String, Int, Boolean and Float are handled, and
 * any other type throws IllegalArgumentException. The preferences are opened from App.CONTEXT on
 * first access.
 */
package com.talnono.gamevpn.util

import android.content.Context
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.SecuritySharePreferences
import com.talnono.gamevpn.game.utils.md5
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class UserInfoPreference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {
    companion object

    private val prefs by lazy {
        SecuritySharePreferences(
            App.CONTEXT,
            "yb",
            Context.MODE_PRIVATE
        )
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getSharePreferences(name.md5(), default)

    /**
     * 在property的setter()调用时会被调用
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(name.md5(), value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun putSharePreferences(name: String, value: T) = with(prefs.edit()) {
        // A null value matches no branch and throws.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("Type Error, cannot be saved!")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharePreferences(name: String, default: T): T = with(prefs) {
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)!!
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("Type Error, cannot be saved!")
        }
        // The unchecked cast holds because res comes from the getter matching the type of default.
        res as T
    }

    /**
     * 删除全部数据
     */
    fun clearPreference() {
        // Removes every entry in "yb", including those of other UserInfoPreference delegates.
        prefs.edit().clear().apply()
    }

    /**
     * 根据key删除存储数据
     */
    fun clearPreference(key: String) {
        // This key is used as given, not hashed, so removing a delegate's entry needs the MD5 of
        // its name.
        prefs.edit().remove(key).apply()
    }
}
