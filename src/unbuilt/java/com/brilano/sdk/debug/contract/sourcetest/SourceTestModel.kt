/*
 * Gives a placement id for each ad format and passes the ad parameter lookup on to DebugAdProxy.
 */
package com.brilano.sdk.debug.contract.sourcetest

import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.DebugAdProxy

class SourceTestModel: SourceTestContract.Model {

    /**
     * SPLASH, INTERSTITIAL, BANNER and NATIVE each map to their own id. Any other format gets
     * defaultId.
     */
    override fun getAdUnitId(adFormat: AdFormat): String =
        when(adFormat) {
            AdFormat.SPLASH -> splashId
            AdFormat.INTERSTITIAL -> interstitialId
            AdFormat.BANNER -> bannerId
            AdFormat.NATIVE -> nativeId
            else -> defaultId
        }

    /**
     * Returns whatever DebugAdProxy builds for the format, without changing it.
     */
    override fun getAdParams(adFormat: AdFormat): Map<String, Any?> =
        DebugAdProxy.getAdParams(adFormat)

    /**
     * debugKey and debugToken are public constants. The placement ids are private and can only be
     * reached through getAdUnitId.
     */
    companion object {
        const val debugKey = "YOUR_APP_ID"
        const val debugToken = "YOUR_APP_KEY"

        private const val defaultId = "YOUR_DEFAULT_PLACEMENT_ID"
        private const val splashId = "YOUR_SPLASH_PLACEMENT_ID"
        private const val bannerId = "YOUR_BANNER_PLACEMENT_ID"
        private const val nativeId = "YOUR_NATIVE_PLACEMENT_ID"
        private const val interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID"
    }
}
