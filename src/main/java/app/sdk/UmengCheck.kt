/*
 * The empty body never throws, so Umeng always reports available.
 */
package app.sdk

internal class UmengCheck : () -> Unit {
    override fun invoke() {
    }
}
