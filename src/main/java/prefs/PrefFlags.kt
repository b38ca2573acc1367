package prefs

/**
 * A set of one-time flags kept as a bit mask in the preference file [name]. Each flag is one bit
 * (1, 2, 4, ...).
 */
class PrefFlags(private val name: String) {

    /**
     * Runs [block] until it has returned true once for [flag]; after that the flag is set and the
     * block never runs again. Without preferences (no context yet) the block runs and nothing is
     * recorded.
     */
    fun runOnce(flag: Long, block: () -> Boolean) {
        val prefs = PrefsHelper.getPreferences(name)
        val mask = prefs?.getLong(KEY, 0L) ?: 0L
        if ((mask and flag) != 0L) return
        if (block() && prefs != null) {
            prefs.edit().putLong(KEY, mask or flag).apply()
        }
    }

    private companion object {
        const val KEY = "flags"
    }
}
