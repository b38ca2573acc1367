/*
 * Fixed listener that forwards every ad callback to whichever AdListener was last set, so the ad
 * chain can be built once while the app's listener is set or changed later.
 */
package ads.bridge

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

/**
 * 动态广告监听者
 */
internal class DelegatingAdListener : AdListener {

    /**
     * Null until setDelegate is called; until then every callback is dropped silently.
     */
    private var delegate: AdListener? = null

    /**
     * Replaces any earlier delegate; only one receives events.
     */
    fun setDelegate(adListener: AdListener) {
        this.delegate = adListener
    }

    override fun onAdClicked(ad: Ad) {
        delegate?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        delegate?.onAdClosed(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        delegate?.onAdFailedToLoad(ad, e)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        delegate?.onAdFailedToShow(ad, e)
    }

    override fun onAdLoaded(ad: Ad) {
        delegate?.onAdLoaded(ad)
    }

    override fun onAdRequest(ad: Ad) {
        delegate?.onAdRequest(ad)
    }

    override fun onAdRevenue(ad: Ad) {
        delegate?.onAdRevenue(ad)
    }

    override fun onAdRewarded(ad: Ad) {
        delegate?.onAdRewarded(ad)
    }

    override fun onAdShown(ad: Ad) {
        delegate?.onAdShown(ad)
    }

}
