/*
 * The empty body never throws, so Adjust always reports available.
 */
package app.sdk

internal class AdjustCheck : () -> Unit {
    override fun invoke() {
    }
}
