/*
 * RxJava error consumer that prints each received throwable's stack trace.
 */
package com.ixtafen.number.draw.utils

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {

    fun logError(t: Throwable) {
        t.printStackTrace()
    }

    override fun accept(t: Throwable) {
        logError(t)
    }

}
