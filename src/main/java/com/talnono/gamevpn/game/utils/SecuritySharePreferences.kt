/*
 * Wraps an ordinary SharedPreferences file and stores every value, whatever its type, as an
 * encrypted string. Puts turn the value into text, encrypt it and hand it to the wrapped editor.
 * Gets read the string back, decrypt it and parse it into the requested type. Key presence,
 * listeners and commit/apply go straight to the wrapped file.
 */
package com.talnono.gamevpn.game.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose values are stored AES encrypted, each with its own random IV. The key is
 * derived from the package name and the device's Android id, so the file cannot be read on another
 * device. A value that cannot be decrypted reads as the default.
 */
class SecuritySharePreferences(context: Context, name: String, mode: Int) : SharedPreferences {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    @SuppressLint("HardwareIds")
    private val key: SecretKeySpec = run {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest((context.packageName + androidId).toByteArray())
        // SHA-256 gives 32 bytes, and the first 16 of them form an AES-128 key.
        SecretKeySpec(digest.copyOf(16), "AES")
    }

    private fun encrypt(value: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // The stored form is Base64 of the 16-byte IV followed by the ciphertext; decrypt splits
        // the bytes at that same offset.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun decrypt(value: String?): String? {
        if (value == null) return null
        return try {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Any failure here lands in the catch and yields null, which the getters treat as a
            // missing value. This covers bad Base64, input shorter than an IV, a wrong key and bad
            // padding.
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
            String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    private fun read(key: String): String? = decrypt(prefs.getString(key, null))

    override fun getAll(): MutableMap<String, *> =
        prefs.all.mapValues { decrypt(it.value as? String) }.toMutableMap()

    override fun getString(key: String, defValue: String?): String? = read(key) ?: defValue

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        read(key)?.split('\u0000')?.filter { it.isNotEmpty() }?.toMutableSet() ?: defValues

    override fun getInt(key: String, defValue: Int): Int = read(key)?.toIntOrNull() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = read(key)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = read(key)?.toFloatOrNull() ?: defValue

    /**
     * Only the exact texts "true" and "false" parse; anything else gives defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(key)?.toBooleanStrictOrNull() ?: defValue

    /**
     * Returns true for any stored key, even one whose value cannot be decrypted and so reads as
     * the default.
     */
    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    /**
     * Listeners receive the wrapped file's change events with its plain keys.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

        override fun putString(key: String, value: String?): SharedPreferences.Editor = apply {
            // A null value removes the key instead of storing anything.
            if (value == null) editor.remove(key) else editor.putString(key, encrypt(value))
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = apply {
            if (values == null) editor.remove(key) else editor.putString(key, encrypt(values.joinToString("\u0000")))
        }

        // Numbers and booleans are stored as their toString text and parsed back by the matching
        // getter; for example, 42 is stored as "42".
        override fun putInt(key: String, value: Int): SharedPreferences.Editor = putString(key, value.toString())

        override fun putLong(key: String, value: Long): SharedPreferences.Editor = putString(key, value.toString())

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor = putString(key, value.toString())

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = putString(key, value.toString())

        override fun remove(key: String): SharedPreferences.Editor = apply { editor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
