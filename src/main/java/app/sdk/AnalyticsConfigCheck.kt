/*
 * The empty body never throws, so EwConfigSDK always reports available.
 */
package app.sdk

internal class AnalyticsConfigCheck : () -> Unit {
    override fun invoke() {
    }
}
