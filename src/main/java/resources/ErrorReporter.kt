package resources

import android.util.Log

/**
 * Reports errors and notable events of the screens to the log.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun report(event: String, detail: String) {
        Log.w(TAG, "$event: $detail")
    }

    @JvmStatic
    fun report(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
