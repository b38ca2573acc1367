package billing

import android.util.Log

/**
 * Log switch and output of the billing code. Off by default; the "内购日志" switch of the
 * GP_billing debug group turns it on. Callers check [getLogger] first so that the messages are
 * only built while logging is on.
 */
object BillingLog {

    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** This log while logging is on, null while it is off. */
    fun getLogger(): BillingLog? = if (enabled) this else null

    /** The parts are joined with spaces, e.g. debug("GoogleBilling", "已订阅", "weekly_pro"). */
    fun debug(tag: String, vararg parts: Any?) {
        if (enabled) Log.d(tag, parts.joinToString(" "))
    }

    fun error(tag: String, vararg parts: Any?) {
        if (enabled) Log.e(tag, parts.joinToString(" "))
    }
}
