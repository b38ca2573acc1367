/*
 * Reads configuration values by key, first from a system property named "debug." plus the key and
 * otherwise from ValueReader, and turns the text into a Boolean or an Int with a fallback default.
 */
package app.support

import android.content.Context

object ConfigReader {

    @JvmStatic
    fun getBooleanConfig(
        context: Context,
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        try {
            val value = getConfig(context, key)
            if (value != null) {
                val trimmed = value.trim()
                // After trimming, only "true" in any case or "1" gives true; any other non-null
                // text such as "yes" gives false, not the default.
                return trimmed.equals(
                    "true",
                    ignoreCase = true
                ) || trimmed == "1"
            }
        } catch (e: Exception) {
        }
        return defaultValue
    }

    @JvmStatic
    fun getIntConfig(
        context: Context,
        key: String,
        defaultValue: Int
    ): Int {
        return try {
            val value = getConfig(context, key)
            // Nothing is trimmed here, so " 42" throws and the method falls back to defaultValue.
            value?.toInt() ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    @JvmStatic
    fun getConfig(context: Context, key: String): String? {
        return SystemPropertyReader.getSystemProperty("debug.$key")
            ?: ValueReader.readValue(context, key)
    }
}
