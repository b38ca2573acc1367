/*
 * Prints the stack trace of each error it receives, as an Rx error handler.
 */
package com.cyroren.colour.modules.createboard

import io.reactivex.functions.Consumer

object StackTracePrinter : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
    }
}
