package app.sdk

/**
 * The empty body never throws, so IxtafenFeedback always reports available.
 */
internal class FeedbackCheck : () -> Unit {
    override fun invoke() {
    }
}
