package logging

import android.util.Log
import app.support.SystemPropertyReader

/**
 * The developers' event log, on when the system property debug.ixtafen.log is true.
 */
object DebugLogger {
    @JvmStatic
    fun isEnabled(): Boolean = SystemPropertyReader.getBoolean("debug.ixtafen.log")

    @JvmStatic
    fun log(tag: String, message: String) {
        if (isEnabled()) Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        if (isEnabled()) Log.e(tag, message)
    }
}
