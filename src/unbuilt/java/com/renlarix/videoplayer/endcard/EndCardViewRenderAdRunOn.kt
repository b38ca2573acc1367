/*
 * Re-delivers each Either value from a string flow to a downstream collector through a given
 * scheduler. Invoking it collects the source and passes every emission, paired with the downstream
 * collector in an EmitOnScheduler, to runOnScheduler.
 */
package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector
import kotlin.jvm.internal.Lambda

/**
 * Collects the source flow and forwards every emitted value to the
 * downstream collector on the given [scheduler].
 */
class EndCardViewRenderAdRunOn(
    private val thisTransformForConcurrency: Flow<String>, private val scheduler: Schedulers
) :
    Lambda<Unit>(1), Function1<FlowCollector<String>, Unit> {
    override fun invoke(thisFlow: FlowCollector<String>) {
        thisTransformForConcurrency.collect(
            object : FlowCollector<String> {
                // Errors and values share this one path; nothing is unwrapped here.
                override fun emit(value: Either<Throwable, String>) {
                    runOnScheduler(scheduler, EmitOnScheduler(thisFlow, value))
                }
            }
        )
    }
}
