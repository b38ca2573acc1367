package com.ixtafen.number.draw.modules.play.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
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
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.share.action.CoreBaseDialog
import com.ixtafen.number.draw.share.action.VipChose
import com.ixtafen.number.draw.share.constant.Config
import analytics2.ViewAnimations
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.random.Random
import me.solvino.common.function.DensityUtils

class RewardSalesDialog(private val act: Activity)
  : CoreBaseDialog<RelativeLayout>(act, R.layout.dlg_reward_sales), View.OnClickListener, AdListener3 {

  private lateinit var rewardLayout: ViewGroup
  private lateinit var repeatLayout: ViewGroup
  private lateinit var topTitle: TextView
  private lateinit var cancelButton: ImageButton

  var cancelCallback: Runnable? = null

  private val propsConfigs = arrayOf(
    arrayOf(Props.Prop(2, 2), Props.Prop(4, 1)),
    arrayOf(Props.Prop(1, 2), Props.Prop(4, 1)),
    arrayOf(Props.Prop(2, 2), Props.Prop(0, 10000)),
    arrayOf(Props.Prop(1, 2), Props.Prop(0, 10000))
  )

  private val props: Array<Props.Prop> = getProps()

  private fun getClickName(): String {
    val sb = StringBuilder()
    props.forEach {
      when (it.type) {
        1 -> sb.append('P').append(it.count)
        2 -> sb.append('B').append(it.count)
        4 -> sb.append('M').append(it.count)
        0 -> sb.append("A${it.count / 1000}")
        3 -> TODO()
      }
    }
    return sb.toString()
  }

  private fun getProps(): Array<Props.Prop> {
    return propsConfigs[Random.nextInt(propsConfigs.size)]
  }

  private fun userTryExit() {
    ViewAnimations.animate(rewardLayout, 2, 160)
    ViewAnimations.animate(repeatLayout, 1, 160)
    ViewAnimations.animate(cancelButton, 2, 160)
    topTitle.setText(R.string.reward_close_title_2)
  }

  override fun onAdLoaded(adType: AdType2) {
    if (adType == AdType2.VIDEO) {
      AndroidSchedulers.mainThread().scheduleDirect {
        `$`<View>(R.id.dlg_show_video).isActivated = true
        `$`<View>(R.id.dlg_show_video_continue).isActivated = true
      }
      AdCenter.adLoadedListeners.removeListener(this)
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.dlg_show_video, R.id.dlg_show_video_continue -> {
        dismiss()
        val name = getClickName()
        if (!AdEventPool.obtainRewardVideo(name).showAd(v.context) {
            if (it) {
              if (Config.subscribeABC > 0) {
                Config.userWacthVideo = Config.userWacthVideo + 1
                if (Config.userWacthVideo > 5) {
                  VipChose.start(act, "")
                  Config.userWacthVideo = 0
                }
                SharedPreferencesUtil.setSharePreferValue(App.getInst(),
                  "userWacthVideo", Config.userWacthVideo)
              }
              Props.grantProps(props, "结束奖励")
              Props.showProps(props, context)
              LogEvent.counting("finish_reward_click", name)
            }
          }) {
          AdNetworkChecker.checkNetwork(v.context)
        }
      }
      R.id.dlg_cancel -> {
        userTryExit()
      }
      R.id.dlg_close -> {
        dismiss()
        cancelCallback?.run()
      }
      else -> {
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setCanceledOnTouchOutside(false)

    val btnDoVideo = `$`<View>(R.id.dlg_show_video)
    rewardLayout = `$`(R.id.dlg_reward_layout)
    repeatLayout = `$`(R.id.dlg_reward_layout_repeat)
    topTitle = `$`(R.id.dlg_reward_top_title)
    cancelButton = `$`(R.id.dlg_cancel)

    btnDoVideo.setOnClickListener(this)
    cancelButton.setOnClickListener(this)
    `$`<View>(R.id.dlg_close).setOnClickListener(this)
    `$`<View>(R.id.dlg_show_video_continue).setOnClickListener(this)

    val imgView = `$`<ImageView>(R.id.item_reward_image)
    imgView.setImageResource(R.drawable.img_chedule_gift_5)
    val popupText = `$`<TextView>(R.id.item_reward_text)
    Props.showPropSummary(popupText, props.iterator())

    // event
    LogEvent.popupWindow("finish_reward")

    val ad = AdEventPool.obtainRewardVideo("FinishReward")
    if (ad.hasAd(context)) {
      btnDoVideo.isActivated = true
      `$`<View>(R.id.dlg_show_video_continue).isActivated = true
    } else {
      btnDoVideo.isActivated = false
      `$`<View>(R.id.dlg_show_video_continue).isActivated = false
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
      (DensityUtils.getAppScreenWidth(act) * 0.8f).toInt()
    }
  }
}
