/*
 * The empty body never throws, so EwEventSDK always reports available.
 */
package app.sdk

internal class AnalyticsEventCheck : () -> Unit {
    override fun invoke() {
    }
}
