/*
 * Swallows each emitted Either, so errors and values from the flow go unhandled.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.FlowCollector

object SendUrlResultCollector : FlowCollector<Any?> {

    override fun emit(it: Either<Throwable, Any?>) {
        /* The result is ignored */
    }

}
