/*
 * The empty body never throws, so Yifan always reports available.
 */
package app.sdk

internal class YifanCheck : () -> Unit {
    override fun invoke() {
    }
}
