package debuglog

import android.util.Log

/**
 * The ad framework's debug log (tag "AdLog"). Callers write `LogCenter.getLogger()?.log(...)`.
 */
object LogCenter {

    private val logger = Logger()

    @JvmStatic
    fun getLogger(): Logger? = logger

    class Logger internal constructor() {
        /** Writes the parts joined by spaces, e.g. log("Interstitial", "插屏未加载"). */
        fun log(vararg parts: Any?) {
            Log.d("AdLog", parts.joinToString(" "))
        }
    }
}
