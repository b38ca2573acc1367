/*
 * Offers a reward choice before play starts: cancel to play without props, or watch a rewarded
 * video to receive a props bundle. The bundle is picked lazily from the first-time flag. Its size
 * (more than three items) then selects the ad label, the image and the title. show() checks
 * whether a video is ready, and if not it listens for an ad load until the dialog is dismissed.
 * The companion function decides whether the dialog should appear at all, using a counter kept in
 * GameConfigures.
 */
package com.ixtafen.number.draw.share.action

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.base.Ads
import com.ixtafen.ad.base.listener.OnAdLoadedListener
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.ad.utils.AdFunc
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.share.constant.Config
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.LazyThreadSafetyMode
import me.solvino.common.function.DensityUtils

class LuckyDogIncentiveDialog(
    private val mActivity: CompositeActivity<*>,
    private val play: (Array<Props.Prop>?) -> Unit
) : CoreBaseDialog<LinearLayout>(mActivity, R.layout.dlg_lucky_dog_incentive), View.OnClickListener, OnAdLoadedListener {
    /**
     * The first bundle has four entries and the second has three; props.size > 3 is how the rest
     * of the class tells them apart.
     */
    private val propsConfigs = arrayOf(
        arrayOf(
            Props.Prop(2, 3),
            Props.Prop(1, 3),
            Props.Prop(4, 1),
            Props.Prop(0, 10000)
        ),
        arrayOf(
            Props.Prop(2, 2),
            Props.Prop(1, 2),
            Props.Prop(4, 1)
        )
    )
    /**
     * Evaluated once on first access, so a later change to the first-time flag does not switch the
     * bundle for this dialog.
     */
    private val props by lazy(LazyThreadSafetyMode.NONE) {
        if (GameConfigures.getInst().isFirstLuckyDogIncentive) propsConfigs[0]
        else propsConfigs[1]
    }
    /**
     * Lets only the first button press act, so a double tap cannot dismiss twice or start play
     * twice.
     */
    private var clicked = false

    init {
        // Not cancelable, so only the two buttons can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        windowWidth = DensityUtils.dip2px(if (DensityUtils.isSW600dp()) 320f else 280f)
    }

    private fun playGame(ad: Boolean) {
        if (clicked) return
        clicked = true
        dismiss()
        if (!ad) {
            val inst = GameConfigures.getInst()
            val count = inst.luckyDogIncentiveCount
            // A negative count is left unchanged here, matching the companion function, which only
            // increments counts of zero or more.
            if (count >= 0) inst.applyLuckyDogIncentiveCount(0)
            play(null)
        } else {
            // The same label rule is repeated in show() for the readiness check.
            val eventLabel = (if (props.size > 3) "新手福利" else "幸运礼包")
            val shown = Ads.VIDEO(eventLabel).showAd(context) { result ->
                if (result) {
                    if (Config.subscribeABC > 0) {
                        Config.userWacthVideo++
                        if (Config.userWacthVideo > 5) {
                            VipChose.start(mActivity, "")
                            Config.userWacthVideo = 0
                        }
                        SharedPreferencesUtil.setSharePreferValue(App.inst, "userWacthVideo", Config.userWacthVideo)
                    }
                    GameConfigures.getInst().applyLuckyDogIncentiveCount(0)
                    Props.applyReward(props, eventLabel)
                    play(props)
                }
            }
            // When no video could be shown, the network check runs instead and play is not
            // started.
            if (!shown) {
                AdFunc.checkNetwork(context)
            }
        }
    }

    override fun onAdLoadSuccess(adType: AdType) {
        if (adType === AdType.VIDEO) {
            // The view change is posted to Android's main thread, and then the listener removes
            // itself so it reacts only to the first video load.
            AndroidSchedulers.mainThread().scheduleDirect {
                findViewById<View>(R.id.lucky_dog_ad).isActivated = true
            }
            AdManager.getOnAdLoadedNotifier().removeListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lucky_dog_cancel -> {
                dismiss(); playGame(false)
            }
            R.id.lucky_dog_ad -> playGame(true)
        }
    }

    override fun onCreatedContentView() {
        super.onCreatedContentView()
        val view = findViewById<TextView>(R.id.lucky_dog_text)
        Props.setPropsToTextView(view, props.iterator())
        findViewById<Button>(R.id.lucky_dog_cancel)
            .setOnClickListener(this)
        findViewById<View>(R.id.lucky_dog_ad).setOnClickListener(this)
        // More than three props means the first-time bundle.
        if (props.size > 3) {
            findViewById<ImageView>(R.id.lucky_dog_image).setImageResource(R.drawable.img_gift_bag_1)
            findViewById<TextView>(R.id.lucky_dog_title).setText(R.string.gift_for_noviciate)
        } else {
            findViewById<ImageView>(R.id.lucky_dog_image).setImageResource(R.drawable.img_gift_bag_2)
            findViewById<TextView>(R.id.lucky_dog_title).setText(R.string.gift_for_lucky_dog)
        }
    }

    override fun show() {
        super.show()
        val label = (if (props.size > 3) "新手福利" else "幸运礼包")
        val ready = Ads.VIDEO(label).hasAd(context)
        val playAd = findViewById<View>(R.id.lucky_dog_ad)
        (findViewById<View>(R.id.sub_video) as TextView).text = String.format(
            context.getString(R.string.play_with_get_gift), ""
        )
        if (ready) {
            playAd.isActivated = true
        } else {
            playAd.isActivated = false
            // The dismiss listener unregisters this dialog so it does not stay registered after
            // closing; it replaces any dismiss listener set earlier.
            AdManager.getOnAdLoadedNotifier().addListener(this)
            setOnDismissListener { AdManager.getOnAdLoadedNotifier().removeListener(this@LuckyDogIncentiveDialog) }
        }
    }

    companion object {
        /**
         * Returns false at once when no video is ready, without touching the counter. A bitmap
         * that is not recycled and whose area exceeds 2500 px, the first-time flag, or a count of
         * 2 or more each return true. Otherwise a nonnegative count is incremented and false is
         * returned. Starting from 0 with a small bitmap, the first two calls return false (count
         * goes to 1, then 2) and the third returns true. For the area, 50×50 does not qualify but
         * 51×50 does.
         */
        fun luckyDog(bmp: Bitmap?, context: Context): Boolean {
            val inst = GameConfigures.getInst()
            if (!Ads.VIDEO("幸运礼包").hasAd(context)) {
                return false
            }
            val luckyDogIncentiveCount = inst.luckyDogIncentiveCount
            val isRoughBitmap = bmp?.run { !isRecycled && (width * height) > 2500 } ?: false
            if (isRoughBitmap || inst.isFirstLuckyDogIncentive || luckyDogIncentiveCount >= 2) {
                return true
            }
            if (luckyDogIncentiveCount >= 0) {
                inst.applyLuckyDogIncentiveCount(luckyDogIncentiveCount + 1)
            }
            return false
        }
    }
}
