package com.ixtafen.number.draw.share.action

import app.ads.AdListener3
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.data.Props.Prop
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.share.constant.Config
import app.ads.control.AdNetworkChecker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import analytics2.PrefsUtil
import app.settings.SettingsManager

/**
 * Offers a group of prizes either for watching a rewarded video or for nothing; only the first
 * click is acted on, and onPlay gets the granted prizes or null.
 */
class RewardVideoDialog(
    activity: CompositeActivity<*>,
    private val onPlay: (Array<Prop>?) -> Unit
) : BaseLayoutDialog(activity, R.layout.dialog_reward_video), View.OnClickListener, AdListener3 {

    private val prizeGroups = arrayOf(
        arrayOf(
            Prop(2, 3),
            Prop(1, 3),
            Prop(4, 1),
            Prop(0, 10000)
        ),
        arrayOf(
            Prop(2, 2),
            Prop(1, 2),
            Prop(4, 1),
        )
    )

    /**
     * Chosen once, on first access. Group 0 has four entries and is used while lastDog is unset,
     * so "size > 3" elsewhere means the first-time group.
     */
    private val prizes by lazy(LazyThreadSafetyMode.NONE) {
        if (SettingsManager.getInstance().isLastDogUnset) prizeGroups[0] else prizeGroups[1]
    }

    private var actionHandled = false

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        contentWidth = context.resources.getDimension(R.dimen.app_dialog_inner_width).toInt()
    }

    private fun activateVideoButton(dialog: RewardVideoDialog) {
        dialog.findViewById<View>(R.id.video).isActivated = true
    }

    private fun claimReward(isVideo: Boolean) {
        // Reject calls dismiss() and then this method, so this flag makes sure only one click is
        // ever handled.
        if (actionHandled) return
        actionHandled = true
        dismiss()
        if (!isVideo) {
            val settings = SettingsManager.getInstance()
            // Negative lastDog values are left unchanged; only non-negative ones are reset.
            if (settings.lastDog >= 0) {
                settings.lastDog = 0
            }
            onPlay(null)
            return
        }
        // Picked from the group size, matching the placement that show() checks for a ready ad.
        val placement = if (prizes.size > 3) "新手福利" else "幸运礼包"
        val ad = AdEventPool.obtainRewardVideo(placement)
        val shown = ad.showAd(context) { event ->
            onVideoRewarded(placement, event as Boolean)
        }
        // The dialog is already dismissed and actionHandled is set, so a failed show cannot be
        // retried from this dialog.
        if (!shown) {
            AdNetworkChecker.checkNetwork(context)
        }
    }

    private fun onVideoRewarded(placement: String, success: Boolean) {
        if (success) {
            // Counts only when the flag is positive. When the count passes 5 the VIP dialog opens
            // and the count restarts; for example a stored 5 becomes 6, the dialog shows, and 0 is
            // saved.
            if (Config.subscribeABC > 0) {
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) {
                    VipDialogHelper.showVipDialogWithSource(context, "")
                    Config.userWacthVideo = 0
                }
                PrefsUtil.putIntPref(App.app, "userWacthVideo", Config.userWacthVideo)
            }
            SettingsManager.getInstance().lastDog = 0
            Props.grantProps(prizes, placement)
            onPlay(prizes)
        }
    }

    /**
     * Fires when a video ad becomes available. The button is updated on the main thread, and
     * unregistering keeps it to a single update.
     */
    override fun onAdLoaded(type: AdType2) {
        if (type == AdType2.VIDEO) {
            AndroidSchedulers.mainThread().scheduleDirect { activateVideoButton(this) }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    override fun initViews() {
        super.initViews()
        Props.showPropSummary(findViewById(R.id.myText), prizes.iterator())
        findViewById<Button>(R.id.reject).setOnClickListener(this)
        findViewById<View>(R.id.video).setOnClickListener(this)
        if (prizes.size > 3) {
            findViewById<ImageView>(R.id.iv_gift).setImageResource(R.drawable.gift_new_bg)
            findViewById<TextView>(R.id.shop_coin).setText(R.string.my_box1)
        } else {
            findViewById<ImageView>(R.id.iv_gift).setImageResource(R.drawable.shop_sale_bg)
            findViewById<TextView>(R.id.shop_coin).setText(R.string.my_box)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reject -> {
                dismiss()
                claimReward(false)
            }

            R.id.video -> claimReward(true)
        }
    }

    override fun show() {
        super.show()
        val placement = if (prizes.size > 3) "新手福利" else "幸运礼包"
        val videoReady = AdEventPool.obtainRewardVideo(placement).hasAd(context)
        val btnVideo = findViewById<View>(R.id.video)
        val tvVideo = findViewById<TextView>(R.id.tv_video)
        val label = context.getString(R.string.daily_special_video_description)
        tvVideo.text = String.format(label, "")
        // The listener is registered only when no ad is ready yet, and it is removed again on
        // dismiss.
        if (videoReady) {
            btnVideo.isActivated = true
            return
        }
        btnVideo.isActivated = false
        AdCenter.adLoadedListeners.addListener(this)
        setOnDismissListener {
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    companion object {

        /**
         * Returns false when no ad is ready, and lastDog is not changed in that case. Otherwise it
         * passes for a bitmap larger than 2500 px (50x50 fails, 51x50 passes), an unset lastDog,
         * or lastDog of at least 2.
         */
        fun canShowReward(bitmap: Bitmap?, context: Context): Boolean {
            val settings = SettingsManager.getInstance()
            val ad = AdEventPool.obtainRewardVideo("幸运礼包")
            if (!ad.hasAd(context)) return false
            val lastDog = settings.lastDog
            val result = bitmap != null && !bitmap.isRecycled && bitmap.width * bitmap.height > 2500
                || settings.isLastDogUnset || lastDog >= 2
            // Each failed check moves a non-negative lastDog up by one. Starting from 0, two
            // failures raise it to 2, so the third call returns true.
            if (!result && lastDog >= 0) {
                settings.lastDog = lastDog + 1
            }
            return result
        }
    }
}
