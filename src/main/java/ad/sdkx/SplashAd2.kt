/*
 * SplashAdBase subclass whose loadAd does nothing; SdkxAds drives it through SDK events.
 */
package ad.sdkx

import android.content.Context

import ads.SplashAdBase

class SplashAd2(context: Context) : SplashAdBase(context) {
    override fun loadAd() {}
}
