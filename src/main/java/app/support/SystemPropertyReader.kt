/*
 * Reads Android system properties by calling the hidden SystemProperties.get through reflection,
 * and parses them as Boolean.
 */
package app.support

object SystemPropertyReader {

    private var enabled = true

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        if (!enabled) return defaultValue
        return try {
            // Blank or missing values give the default; otherwise only "true" in any case or "1"
            // is true.
            getSystemProperty(key)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                "true".equals(it, ignoreCase = true) || "1" == it
            } ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    @JvmStatic
    fun getSystemProperty(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            method?.let {
                it.isAccessible = true
                // The receiver is null because get is a static method.
                method.invoke(null, key)?.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
