/*
 * Combines a TopOn interstitial with an optional native ad that is shown inside an
 * InterstitialDialog, presenting both as one AdInterstitial. Construction starts loading the
 * interstitial, and this object listens to both ads. The TopOn callbacks are forwarded to the base
 * class hooks for load, show, click, close and revenue. When show is called, the code picks
 * whichever ready ad pays more, and after a native ad is shown it starts loading the next native
 * ad.
 */
package com.ixtafen.ad.top.on

import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.AdError
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.ixtafen.ad.base.AdInterstitial
import com.ixtafen.ad.base.util.Log
import com.ixtafen.ad.top.on.custom.InterstitialDialog

class TopOnInterstitialImp(activity: FragmentActivity, private val unitId: String,
    nativeId: String?) : AdInterstitial(activity), ATInterstitialListener,
    ATNativeNetworkListener {

  /**
   * Replaced by innerResetInterstitial, so always read this field rather than caching it.
   */
  private var interstitialAd: ATInterstitial
  /**
   * Null when no nativeId was given; every native path is skipped then.
   */
  private var nativeAd: TopOnNativeImp?

  init {
    interstitialAd = ATInterstitial(activity, unitId)
    nativeAd = if (nativeId != null) {
      TopOnNativeImp(activity, nativeId, -1, -1)
    } else {
      null
    }.also {
      it?.setExtraListener(this)
    }
    interstitialAd.setAdListener(this)
    interstitialAd.load()
  }

  private fun hasRealInterstitial(): Boolean {
    // A null status counts as not ready, so both checks must pass.
    return interstitialAd.isAdReady && (interstitialAd.checkAdStatus()?.isReady ?: false)
  }

  private fun showNative(activity: FragmentActivity) {
    nativeAd?.let { nativeAd ->
      InterstitialDialog(activity, nativeAd).also {
        it.show(activity.supportFragmentManager)
      }
      // Reload right after showing so the next native ad is already loading.
      nativeAd.reloadAd()
    }
  }

  /**
   * Releases only the native ad and detaches this listener from it.
   */
  override fun destroyInterstitial(activity: FragmentActivity?) {
    nativeAd?.destroyNative()
    nativeAd?.setExtraListener(null)
  }

  override fun hasAdImp(): Boolean {
    // Available if either source is ready, which matches the fallback in show.
    return hasRealInterstitial() || (nativeAd?.hasAd() ?: false)
  }

  /**
   * Builds a fresh instance bound to the given activity, then listens to it and loads it again.
   */
  override fun innerResetInterstitial(activity: FragmentActivity) {
    interstitialAd = ATInterstitial(activity, unitId)
    interstitialAd.setAdListener(this)
    interstitialAd.load()
  }

  override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
    val name = TopOnHelper[adInfo?.networkFirmId]
    onAdClicked(name)
    Log.i?.info("TopOnInterstitial", "广告被点击", name)
  }

  override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
    val name = TopOnHelper[adInfo?.networkFirmId]
    onAdClose(name)
    Log.i?.info("TopOnInterstitial", "广告关闭", name)
    // Revenue is reported only after the close callback and only when ad info is present.
    if (adInfo == null) return
    onAdRevenue(name, adInfo.publisherRevenue, adInfo.currency, adInfo.networkPlacementId, adInfo)
  }

  override fun onInterstitialAdLoadFail(adError: AdError?) {
    onAdLoadFailed()
    Log.i?.info("TopOnInterstitial", "广告加载失败", adError?.code, adError?.desc)
  }

  override fun onInterstitialAdLoaded() {
    onAdLoaded()
    Log.i?.info("TopOnInterstitial", "广告加载成功")
  }

  override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
    val name = TopOnHelper[adInfo?.networkFirmId]
    onAdShow(name)
    Log.i?.info("TopOnInterstitial", "广告展示", name)
  }

  override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {

  }

  override fun onInterstitialAdVideoError(p0: AdError?) {

  }

  override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {

  }

  override fun onNativeAdLoadFail(p0: AdError?) {
  }

  override fun onNativeAdLoaded() {
  }

  override fun reloadAd() {
    interstitialAd.load()
  }

  override fun show(activity: FragmentActivity?) {
    if (activity == null) return
    val nativeAd = nativeAd
    // With both ads ready, a missing eCPM counts as 0.0 and a tie goes to the native ad, so 1.5
    // against 1.5 shows the native one.
    if (hasRealInterstitial()) {
      if (nativeAd?.hasAd() == true) {
        // Both are ready: show whichever has the higher eCPM
        val interstitialEcpm = interstitialAd.checkAdStatus()?.aTTopAdInfo?.ecpm ?: 0.0
        val nativeEcpm =
          nativeAd.nativeAd.checkAdStatus()?.aTTopAdInfo?.ecpm ?: 0.0
        if (interstitialEcpm > nativeEcpm) {
          interstitialAd.show(activity)
        } else {
          showNative(activity)
        }
        return
      }
    }
    // Otherwise show the ready interstitial, or fall back to the native ad, which does nothing if
    // none exists.
    if (hasRealInterstitial()) {
      interstitialAd.show(activity)
    } else {
      showNative(activity)
    }
  }

}
