package com.ixtafen.number.draw.modules.main.modules.entry

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.base.Ads
import com.ixtafen.ad.base.listener.OnAdLoadedListener
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.ad.utils.AdFunc
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.data.Props.Prop
import com.ixtafen.number.draw.share.action.CoreBaseDialog
import com.ixtafen.number.draw.share.action.VipChose
import com.ixtafen.number.draw.share.constant.Config
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.utils.SharedPreferencesUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import me.solvino.common.function.DensityUtils

class RewardDialog : CoreBaseDialog<RelativeLayout>, View.OnClickListener,
  OnAdLoadedListener {
  private val level: Int
  private val props: Array<Prop>
  constructor(context: Context, level: Int): super(context, R.layout.dlg_reward_entry) {
    windowWidth = if (DensityUtils.isSW600dp()) DensityUtils.dip2px(360f) else DensityUtils.dip2px(290f)
    this.level = level
    props = getProps()
  }

  private fun createDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(context, id)
  }

  private fun format(@StringRes id: Int, count: Int): String {
    return String.format(context.getString(id), count)
  }

  private fun getProps(): Array<Prop> {
    return propsConfigs[level - 1]
  }

  private fun findActivity(c: Context): Activity? {
    var cur: Context? = c
    while (cur is ContextWrapper) {
      if (cur is Activity) return cur
      cur = cur.baseContext
    }
    return null
  }

  override fun onAdLoadSuccess(adType: AdType) {
    if (adType == AdType.VIDEO) {
      AndroidSchedulers.mainThread().scheduleDirect {
        `$`<View>(R.id.dlg_show_video_continue).isActivated = true
      }
      AdManager.onAdLoadedNotifier.removeListener(this)
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.dlg_show_video_continue -> {
        dismiss()
        if (!Ads.VIDEO("get_stage_reward").showAd(v.context) { success: Boolean ->
            if (success) {
              if (Config.subscribeABC > 0) {
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) {
                  findActivity(context)?.let { VipChose.start(it, "") }
                  Config.userWacthVideo = 0
                }
                SharedPreferencesUtil.setSharePreferValue(App.inst, "userWacthVideo", Config.userWacthVideo)
              }
              Props.applyReward(props, "家园礼包", 2)
              GameConfigures.inst.applyRewardEntryIndex(level)
              Props.showRewardDialog(props, context, 2)
              LogEvent.counting("get_stage_reward", level.toString(),
                true)
            }
          }
        ) {
         AdFunc.checkNetwork(v.context)
        }
      }
      R.id.dlg_close -> {
        dismiss()
        Props.applyReward(props, "家园礼包")
        GameConfigures.inst.applyRewardEntryIndex(level)
        Props.showRewardDialog(props, context)
        LogEvent.counting("get_stage_reward", level.toString(), false)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setCanceledOnTouchOutside(false)
    `$`<View>(R.id.dlg_close).setOnClickListener(this)
    `$`<View>(R.id.dlg_show_video_continue).setOnClickListener(this)
    if(level < 8) `$`<TextView>(R.id.item_sub_title_text).text = context.getString(R.string.built_once, level)
    else `$`<TextView>(R.id.item_sub_title_text).text = context.getString(R.string.built_next)
    val tv = `$`<TextView>(R.id.item_reward_text)
    Props.setPropsToTextView(tv, props.iterator())
    LogEvent.popupWindow("get_stage_reward")
    if (Ads.VIDEO("get_stage_reward").hasAd(
        context)) {
        `$`<View>(R.id.dlg_show_video_continue).isActivated = true
    } else {
      `$`<View>(R.id.dlg_show_video_continue).isActivated = false
      AdManager.onAdLoadedNotifier.addListener(this)
      setOnDismissListener {
        AdManager.onAdLoadedNotifier.removeListener(this@RewardDialog)
      }
    }
  }

  private val propsConfigs: Array<Array<Prop>> = arrayOf(
    arrayOf(Prop(2, 3), Prop(0, 20000)),
    arrayOf(Prop(2, 3), Prop(0, 20000)),
    arrayOf(Prop(2, 3), Prop(0, 20000)),
    arrayOf(Prop(2, 4), Prop(0, 30000)),
    arrayOf(Prop(2, 3), Prop(0, 20000)),
    arrayOf(Prop(2, 4), Prop(0, 30000)),
    arrayOf(Prop(2, 3), Prop(0, 20000)),
    arrayOf(Prop(2, 5), Prop(0, 30000)),
  )
}
