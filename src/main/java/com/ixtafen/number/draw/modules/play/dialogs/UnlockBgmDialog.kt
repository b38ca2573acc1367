package com.ixtafen.number.draw.modules.play.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ads.AdCenter
import ads.AdType2
import ads.AdEventPool
import app.ads.AdListener3
import com.ixtafen.number.draw.R
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.modules.play.adapter.BackgroundMusicAdapter
import com.ixtafen.number.draw.share.action.CoreBaseDialog
import com.ixtafen.number.draw.share.action.VipChose
import com.ixtafen.number.draw.share.constant.Config
import com.ixtafen.number.draw.share.kotlin.extensions.getHtmlFromStringRes
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import me.solvino.common.function.DensityUtils

class UnlockBgmDialog(
  private val activity: Activity,
  private val index: Int,
  private val callback: () -> Unit,
  private val dismissParent: () -> Unit
) : CoreBaseDialog<RelativeLayout>(activity, R.layout.dlg_unlock_bgm), View.OnClickListener, AdListener3 {

  override fun onAdLoaded(adType: AdType2) {
    if (adType == AdType2.VIDEO) {
      AndroidSchedulers.mainThread().scheduleDirect {
        `$`<View>(R.id.goto_ad_movie).isActivated = true
      }
      AdCenter.adLoadedListeners.removeListener(this)
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.goto_ad_movie -> {
        dismiss()
        if (!AdEventPool.obtainRewardVideo("UnlockMusic").showAd(v.context) { result ->
            if (result) {
              if (Config.subscribeABC > 0) {
                Config.userWacthVideo = ++Config.userWacthVideo
                if (Config.userWacthVideo > 5) {
                  VipChose.start(activity, "")
                  Config.userWacthVideo = 0
                }
                SharedPreferencesUtil.setSharePreferValue(App.getInst(),
                  "userWacthVideo", Config.userWacthVideo)
              }
              GameConfigures.getInst().unlockMusic(index)
              callback()
            }
          }) {
          AdNetworkChecker.checkNetwork(v.context)
        }
      }
      R.id.goto_cancel -> dismiss()
      R.id.goto_vip_button -> {
        dismissParent()
        dismiss()
        VipChose.start(activity, "UnlockMusic")
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    `$`<TextView>(R.id.sub_video).text = activity.getHtmlFromStringRes(R.string.unlock_for_video_func)
    `$`<TextView>(R.id.sub_vip).text = activity.getHtmlFromStringRes(R.string.unlock_for_vip_func)
    `$`<View>(R.id.goto_cancel).setOnClickListener(this)
    `$`<View>(R.id.goto_vip_button).setOnClickListener(this)
    `$`<ImageView>(R.id.dlg_photo).setImageResource(BackgroundMusicAdapter.backgroundIcons[index])

    val view = `$`<View>(R.id.goto_ad_movie).apply {
      setOnClickListener(this@UnlockBgmDialog)
    }
    val ad = AdEventPool.obtainRewardVideo("UnlockMusic")
    if (ad.hasAd(context)) {
      view.isActivated = true
    } else {
      view.isActivated = false
      AdCenter.adLoadedListeners.addListener(this)
      setOnDismissListener {
        AdCenter.adLoadedListeners.removeListener(this)
      }
    }
  }

  init {
    windowWidth = if (DensityUtils.isSW600dp()) {
      DensityUtils.dip2px(320F)
    } else {
      (DensityUtils.getAppScreenWidth(activity) * 0.85f).toInt()
    }
    windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
  }
}
