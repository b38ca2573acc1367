/*
 * Wraps one SharedPreferences file, opened in private mode, and gives typed reads and writes by
 * key. Each put opens its own editor and applies it, so the value is readable at once and reaches
 * disk in the background; several puts in a row are separate applies rather than one batch.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A named preferences file.
 */
class Preferences private constructor(private val preferences: SharedPreferences) {

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {
        // Opens the file with the given name under the context; asking again with the same name
        // reaches the same underlying file.
        @JvmStatic
        fun of(context: Context, name: String): Preferences =
            Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
