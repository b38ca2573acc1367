/*
 * A singleton zero-argument callable whose invocation has no effect.
 */
package com.renlarix.sdk.ad.rendering.splashad

internal object RequestTransitionNoOp : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
