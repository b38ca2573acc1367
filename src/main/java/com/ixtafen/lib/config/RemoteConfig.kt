package com.ixtafen.lib.config

import com.ixtafen.sdkx.sdkX
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's remote config: the ad switches and interval, the per-placement ad switches and the A/B
 * values. A value is the SdkX online parameter of its key (Firebase Remote Config); while that is
 * empty (nothing fetched, no Firebase), the value an A/B test fixes (IxtafenABTest.fixValue), else
 * the caller's default; a value that doesn't parse gives the default too.
 */
object RemoteConfig {

    /** What each described key sets, e.g. "banner_switch" to "banner广告开关", for the debug panel. */
    private val descriptions = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun describe(key: String, description: String) {
        descriptions[key] = description
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        sdkX.getOnlineParam(key).ifEmpty { IxtafenABTest.getFixedValue(key) ?: defaultValue }

    /** "true" or "1" is on, "false" or "0" off (in any case). */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        when (getString(key).trim().lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> defaultValue
        }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = getString(key).trim().toIntOrNull() ?: defaultValue

    /**
     * A placement's own switch, keyed by its ad id and on unless turned off; with [useAbTest]
     * false the placement ignores it.
     */
    @JvmStatic
    fun isAdEnabled(adId: String, useAbTest: Boolean): Boolean = !useAbTest || getBoolean(adId, true)
}
