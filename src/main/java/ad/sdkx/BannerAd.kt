/*
 * Shows banners through the SDK's `ads.showBanner`, ignoring the given ViewGroup, and sets a
 * shared flag that SdkxAds reads to count later banner loads as shows.
 */
package ad.sdkx

import android.app.Activity
import android.view.ViewGroup

import debuglog.LogCenter
import ads.BannerAd as BaseBannerAd
import com.ixtafen.sdkx.ads

class BannerAd(activity: Activity) : BaseBannerAd(activity) {
    companion object {
        /**
         * Shared by all instances and never reset in this class, so it stays true once any banner
         * has been rendered.
         */
        private var bannerShown = false
        fun isShown() = bannerShown
    }

    override fun reload() {}

    override fun renderBanner(group: ViewGroup, position: Int) {
        LogCenter.getLogger()?.log("展示banner")
        bannerShown = true
        ads.showBanner(position)
    }
}
