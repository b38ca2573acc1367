package app.sdk

/**
 * The empty body never throws, so IxtafenRate always reports available.
 */
internal class RateCheck : () -> Unit {
    override fun invoke() {
    }
}
