/*
 * Forwards log calls to an optional LogSink logger; setting the logger to null turns logging off,
 * and isEnabled reports this.
 */
package app.support

import logging.LogSink

object AppLogger {

    private var logger: LogSink.Logger? = LogSink("demoLog", "应用").build()

    @JvmStatic
    fun log(msg: String, vararg outs: Any?) {
        logger?.log(msg, *outs)
    }

    val isEnabled get() = logger != null

    fun setLogger(logger: LogSink.Logger?) {
        this.logger = logger
    }

}
