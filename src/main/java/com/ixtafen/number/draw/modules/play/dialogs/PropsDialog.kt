package com.ixtafen.number.draw.modules.play.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import ads.AdCenter
import ads.AdType2
import ads.AdEventPool
import app.ads.AdListener3
import com.ixtafen.number.draw.R
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.share.action.CoreBaseDialog
import com.ixtafen.number.draw.share.action.RewardPreviewDialog
import com.ixtafen.number.draw.share.action.VipChose
import com.ixtafen.number.draw.share.constant.Config
import com.ixtafen.number.draw.share.kotlin.extensions.getHtmlFromString
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import com.ixtafen.number.draw.utils.TryItUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import me.solvino.common.function.DensityUtils
import kotlin.math.max

class PropsDialog @JvmOverloads constructor(
    private val activity: Activity,
    private val count: Int,
    private val propMode: Int,
    private val callback: ((mode: Int) -> Unit)?,
    private val sideBar: Boolean = false
) : CoreBaseDialog<LinearLayout>(
    activity,
    R.layout.dlg_props
), View.OnClickListener, AdListener3 {

    companion object {
        private fun getLogType(propMode: Int, sideBar: Boolean): String {
            return when (propMode) {
                1 -> {
                    if (sideBar) "LightingSidebar"
                    else "Lighting"
                }
                2 -> "Tips"
                3 -> {
                    if (sideBar) "BombSidebar"
                    else "Bomb"
                }
                4 -> {
                    if (sideBar) "BucketSidebar"
                    else "Bucket"
                }
                5 -> "Shield"
                6 -> "Palette"
                7 -> {
                    if (sideBar) "MagicWandSidebar"
                    else "MagicWand"
                }
                else -> "Unknown"
            }
        }

        private fun showRewardAd(
            context: Context,
            count: Int,
            propMode: Int,
            callback: ((mode: Int) -> Unit)?,
            sideBar: Boolean
        ) {
            // Falls back to a network check when no reward video could be shown
            if (!AdEventPool.obtainRewardVideo(getLogType(propMode, sideBar), null).showAd(context) {
                    if (it) {
                        if (Config.subscribeABC > 0) {
                            Config.userWacthVideo++
                            if (Config.userWacthVideo > 5) {
                                VipChose.start(context as Activity, "")
                                Config.userWacthVideo = 0
                            }
                            SharedPreferencesUtil.setSharePreferValue(
                                App.getInst(),
                                "userWacthVideo",
                                Config.userWacthVideo
                            )
                        }
                        GameConfigures.getInst().let {
                            when (propMode) {
                                1 -> {
                                    it.propLightning = max(0, it.propLightning) + count
                                    it.applyPropLightning()
                                    LogEvent.getResources("Lighting", count)
                                    val drawable = ContextCompat.getDrawable(context, R.drawable.img_automatic_2)
                                    val message = context.getString(R.string.lighting_count)
                                        .format(count / 1000)
                                    TryItUtils.tryShow(RewardPreviewDialog(context, drawable, message))
                                }
                                2 -> {
                                    it.applyPropTips(max(0, it.propTips) + count)
                                    LogEvent.getResources("Tips", count)
                                    val drawable = ContextCompat.getDrawable(context, R.drawable.img_props)
                                    val message = context.getString(R.string.tips_count).format(count)
                                    TryItUtils.tryShow(RewardPreviewDialog(context, drawable, message))
                                }
                                3 -> {
                                    it.applyPropBomb(max(0, it.propBomb) + count)
                                    LogEvent.getResources("Bomb", count)
                                    val drawable = ContextCompat.getDrawable(context, R.drawable.img_bomb)
                                    val message = context.getString(R.string.bomb_count).format(count)
                                    TryItUtils.tryShow(RewardPreviewDialog(context, drawable, message))
                                }
                                4 -> {
                                    it.applyPropBucket(max(0, it.propBucket) + count)
                                    LogEvent.getResources("Bucket", count)
                                    val drawable = ContextCompat.getDrawable(context, R.drawable.img_bucket)
                                    val message = context.getString(R.string.bucket_count).format(count)
                                    TryItUtils.tryShow(RewardPreviewDialog(context, drawable, message))
                                }
                                5 -> {
                                    it.applyPropShield(max(0, it.propShield) + count)
                                }
                                7 -> {
                                    it.applyPropMagicWand(max(0, it.propMagicWand) + count)
                                    LogEvent.getResources("MagicWand", count)
                                    val drawable = ContextCompat.getDrawable(context, R.drawable.img_magic_wand)
                                    val message = context.getString(R.string.magic_wand_count).format(count)
                                    TryItUtils.tryShow(RewardPreviewDialog(context, drawable, message))
                                }
                            }
                        }
                        callback?.invoke(propMode)
                    }
                }) {
                AdNetworkChecker.checkNetwork(context)
            }
        }

        fun fastGetUseAdReward(
            activity: Activity,
            count: Int,
            propMode: Int,
            callback: ((mode: Int) -> Unit)?
        ) {
            val configures = GameConfigures.getInst()
            if (AdEventPool.obtainRewardVideo(getLogType(propMode, false)).hasAd(activity) && configures.containsFlag(propMode)) {
                showRewardAd(activity, count, propMode, callback, false)
            } else {
                PropsDialog(activity, count, propMode, callback).show()
            }
            configures.markFlag(propMode)
        }
    }

    private lateinit var adView: ViewGroup
    private lateinit var adTextView: TextView

    init {
        enableDefaultDialogAnimation = true
        windowWidth = if (DensityUtils.isSW600dp()) {
            DensityUtils.dip2px(320f)
        } else {
            (DensityUtils.getAppScreenWidth(activity) * 0.8f).toInt()
        }
    }

    private fun format(@StringRes id: Int, count: Int): Spanned {
        val text = context.getString(R.string.get_prop_for_video).format(context.getString(id).format(count))
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun waitAds() {
        if (AdEventPool.obtainRewardVideo(getLogType(propMode, sideBar)).hasAd(context)) {
            adView.isActivated = true
        } else {
            adView.isActivated = false
            AdCenter.adLoadedListeners.addListener(this)
            setOnDismissListener {
                AdCenter.adLoadedListeners.removeListener(this)
            }
        }
    }

    override fun onAdLoaded(adType: AdType2) {
        if (adType == AdType2.VIDEO) {
            AndroidSchedulers.mainThread().scheduleDirect{
                adView.isActivated = true
            }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    override fun onClick(v: View) = when (v.id) {
        R.id.dlg_props_cancel -> dismiss()
        R.id.dlg_props_vip -> {
            dismiss()
            val propName = when (propMode) {
                1 -> "Lighting"
                2 -> "Tips"
                3 -> "Bomb"
                4 -> "Bucket"
                5 -> "Shield"
                6 -> "Palette"
                7 -> "MagicWand"
                else -> "Unknown"
            }
            VipChose.start(activity, propName)
        }
        R.id.dlg_props_video -> {
            showRewardAd(activity, count, propMode, callback, sideBar)
            dismiss()
        }
        else -> {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adView = `$`(R.id.dlg_props_video)
        adTextView = `$`(R.id.sub_video)
        val vipTextView = `$`<TextView>(R.id.sub_vip)
        vipTextView.text = getHtmlFromString(context.getString(R.string.subscribe_get_unlimited))
        val image = `$`<ImageView>(R.id.dlg_props_image)
        val title = `$`<TextView>(R.id.dlg_props_title)
        when (propMode) {
            1 -> {
                image.setImageResource(R.drawable.img_automatic)
                adTextView.text = format(R.string.lighting_count, count / 1000)
                title.setText(R.string.get_lighting_title)
            }
            2 -> {
                image.setImageResource(R.drawable.img_props)
                adTextView.text = format(R.string.tips_count, count)
                title.setText(R.string.get_tips_title)
            }
            3 -> {
                image.setImageResource(R.drawable.img_bomb)
                adTextView.text = format(R.string.bomb_count, count)
                title.setText(R.string.get_bomb_title)
            }
            4 -> {
                image.setImageResource(R.drawable.img_bucket)
                adTextView.text = format(R.string.bucket_count, count)
                title.setText(R.string.get_bucket_title)
            }
            5 -> {
                image.setImageResource(R.drawable.img_shield)
                adTextView.text = format(R.string.shield_count, count)
                title.setText(R.string.get_shield_title)
            }
            6 -> {
                image.setImageResource(R.drawable.img_palette)
                adTextView.text = HtmlCompat.fromHtml(context.getString(R.string.unlock_for_video_func), HtmlCompat.FROM_HTML_MODE_LEGACY)
                title.setText(R.string.get_palette_title)
            }
            7 -> {
                image.setImageResource(R.drawable.img_magic_wand)
                adTextView.text = format(R.string.magic_wand_count, count)
                title.setText(R.string.get_magic_wand_title)
            }
            else -> {}
        }
        `$`<View>(R.id.dlg_props_cancel).setOnClickListener(this)
        `$`<View>(R.id.dlg_props_vip).setOnClickListener(this)
        adView.setOnClickListener(this)
        waitAds()

        vipTextView.post {
            if (adTextView.width > 0 && vipTextView.width > 0) {
                val width = max(adTextView.width, vipTextView.width)
                adTextView.layoutParams = adTextView.layoutParams.also {
                    it.width = width
                }
                vipTextView.layoutParams = vipTextView.layoutParams.also {
                    it.width = width
                }
            }
        }
    }

}
