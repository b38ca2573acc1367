/*
 * Returns null for every key, so ConfigReader's fallback yields null.
 */
package app.support

import android.content.Context

object ValueReader {
    private var enabled = true

    @JvmStatic
    fun readValue(context: Context, key: String): String? {
        return null
    }
}
