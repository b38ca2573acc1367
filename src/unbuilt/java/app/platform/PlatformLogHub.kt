/*
 * Keeps an optional log sink and builds cached labels naming which analytics platforms a flag mask
 * selects.
 */
package app.platform

import L0.LogSink
import analytics.AnalyticsTracker

object PlatformLogHub {
    /**
     * Keyed by mask, so each distinct mask's label is built only once.
     */
    private val platformMap = HashMap<Int, String>(8)
    var logger: LogSink? = null

    /**
     * Non-null only while a logger exists and its d() returns non-null.
     */
    val enabledInstance: PlatformLogHub?
        get() = if (logger?.d() != null) this else null

    /**
     * A mask that overlaps all three platforms' flags gets all three names in fixed order, with
     * the first two followed by a comma.
     */
    fun platformNames(flags: Int): String {
        return platformMap.getOrPut(flags) {
            buildString {
                append("平台:[")
                val countOfActive = AnalyticsTracker.firebase()
                    .flags()
                if ((flags and countOfActive) != 0) {
                    append("firebase,")
                }
                val countOfAvailable = AnalyticsTracker.alliance()
                    .flags()
                if ((flags and countOfAvailable) != 0) {
                    append("友盟,")
                }
                val yifuFlags = AnalyticsTracker.yiFu()
                    .flags()
                if ((flags and yifuFlags) != 0) {
                    append("一帆")
                }
            }
        }
    }

    /**
     * Messages are dropped when no logger is set.
     */
    fun log(msg: String, vararg outs: Any?) {
        logger?.e(msg, *outs)
    }
}
