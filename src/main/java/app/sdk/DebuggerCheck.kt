/*
 * The empty body never throws, so Debugger always reports available.
 */
package app.sdk

internal class DebuggerCheck : () -> Unit {
    override fun invoke() {
    }
}
