package app.sdk

/**
 * The empty body never throws, so IxtafenAdCard always reports available.
 */
internal class AdCardCheck : () -> Unit {
    override fun invoke() {
    }
}
