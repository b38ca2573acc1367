/*
 * A shared do-nothing () -> Unit callback; the private constructor keeps one instance.
 */
package com.ixtafen.number.draw.modules.main.modules.settings

internal class NoOpAction private constructor() : () -> Unit {
    companion object {
        val instance = NoOpAction()
    }

    override fun invoke() = Unit
}
