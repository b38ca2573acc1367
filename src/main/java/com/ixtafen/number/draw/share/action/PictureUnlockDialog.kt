/*
 * Shows a picture in a dialog that the user can unlock by watching a rewarded video or leave by
 * subscribing. show() stores the callback and flags, builds the dialog on first use, wires the
 * buttons, sizes the window to the screen and marks the unlock button as ready or not depending on
 * whether a video ad is loaded. When none is loaded, an ad-loaded listener is registered and later
 * marks the button ready when a video arrives. That listener is removed on dismiss. A successful
 * rewarded view runs the stored callback and may update a persisted watch counter.
 */
package com.ixtafen.number.draw.share.action

import me.solvino.common.function.DensityUtils
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.text.HtmlCompat
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import app.ads.AdListener3
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.share.constant.Config
import analytics2.PrefsUtil
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.utils.LogEvent

class PictureUnlockDialog(private var activity: Activity) {

    private lateinit var mView: View
    private lateinit var mUnlockImgView: ImageView
    private lateinit var mAdTextView: TextView
    private lateinit var mUnLockBtn: View
    private var onUnlocked: (() -> Unit)? = null
    private var isUnlocked: Boolean = false
    /**
     * Building the dialog also assigns the lateinit views, so those views exist only after this
     * property is first read; show() reads dialog.isShowing before touching any of them.
     */
    private val dialog by lazy {
        createDialogLazy()
    }
    private var eventTypeId = ""

    private fun createDialogLazy(): Dialog {

        val layoutInflater = LayoutInflater.from(activity)
        mView = layoutInflater.inflate(R.layout.layout_pic_unlock, null)

        val dialog = AppCompatDialog(activity)
        dialog.setContentView(mView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.DefaultDialogAnimation)

        mUnlockImgView = mView.findViewById(R.id.pic)
        mUnLockBtn = mView.findViewById(R.id.button_unlock)
        // By the time this click runs, the lazy dialog has finished initializing, so this.dialog
        // is the same instance returned below.
        mView.findViewById<View>(R.id.button_close).setOnClickListener { this.dialog.dismiss() }
        mAdTextView = mView.findViewById(R.id.text_ad)
        mView.findViewById<TextView>(R.id.tv_advertisement_info).text = HtmlCompat.fromHtml(activity.getString(R.string.advertisement_alert), HtmlCompat.FROM_HTML_MODE_LEGACY)

        return dialog
    }

    /**
     * Runs on every show that gets past the isShowing check, replacing the listeners set by
     * earlier calls so they use the current activity and callback.
     */
    private fun setupButtons() {

        mView.findViewById<View>(R.id.button_subscribe).setOnClickListener {
            dialog.dismiss()
            VipDialogHelper.showVipDialogWithSource(activity, "subscription_picture")
        }

        if (!isUnlocked) {
            mUnLockBtn.visibility = View.VISIBLE
            mUnLockBtn.setOnClickListener {
                val adEvent = AdEventPool.obtainRewardVideo("unlock")
                // showAd returns false when no ad could be shown, and then only the network check
                // runs. The dialog is dismissed in both cases, before the ad result arrives.
                if (!adEvent.showAd(mView.context) { result: Boolean ->
                            if (result) {
                                // The counter only moves when subscribeABC is positive and is
                                // persisted after each rewarded view. For example, a stored 5
                                // becomes 6, exceeds 5, opens the VIP dialog and is reset, so 0 is
                                // saved.
                                if (Config.subscribeABC > 0) {
                                    Config.userWacthVideo++
                                    if (Config.userWacthVideo > 5) {
                                        VipDialogHelper.showVipDialogWithSource(activity, "")
                                        Config.userWacthVideo = 0
                                    }
                                    PrefsUtil.putIntPref(App.getApp(), "userWacthVideo", Config.userWacthVideo)
                                }
                                // The unlock callback runs only when the ad reports a successful
                                // result.
                                onUnlocked?.invoke()
                            }
                        }) {
                    AdNetworkChecker.checkNetwork(mView.context)
                }
                dialog.dismiss()
            }
        } else {
            mUnLockBtn.visibility = View.GONE
        }
    }

    /**
     * The fields are overwritten before the isShowing check, so a call made while the dialog is
     * visible still replaces the callback and flags but does not rebuild the buttons or image.
     */
    fun show(activity: Activity, bitmap: Bitmap?, eventTypeId: String, isUnlocked:Boolean = false , callBack: (() -> Unit)) {
        LogEvent.onSubsExposure("subscription_picture")
        this.eventTypeId = eventTypeId
        this.activity = activity
        this.onUnlocked = callBack
        this.isUnlocked = isUnlocked
        if (dialog.isShowing) {
            return
        }
        setupButtons()
        mUnlockImgView.setImageBitmap(bitmap)
        dialog.show()
        dialog.window?.apply {
            val params = attributes
            // For example, smallestScreenWidthDp 600 selects 0.65, so a screen width of 1600 px
            // gives a 1040 px window.
            val factor = if (dialog.context.resources.configuration.smallestScreenWidthDp > 590)
                0.65f
            else
                0.85f
            params.width = (DensityUtils.getAppScreenWidth(activity) * factor).toInt()
            attributes = params
        }
        val adEvent = AdEventPool.obtainRewardVideo("UnlockPhoto")
        if (adEvent.hasAd(activity)) {
            // isActivated only changes the button's state. The click listener from setupButtons
            // stays attached either way.
            mUnLockBtn.isActivated = true
            mAdTextView.text = HtmlCompat.fromHtml(activity.getString(R.string.ad_for_this_picture), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            mUnLockBtn.isActivated = false
            mAdTextView.setText(R.string.no_ad_for_picture)

            // Enable the unlock button once a video ad becomes available
            val adListener = UnlockAdListener(activity, this)
            AdCenter.adLoadedListeners.addListener(adListener)
            // This dismiss listener is set only in the no-ad branch, so the ad-loaded listener
            // never outlives the dialog that registered it.
            dialog.setOnDismissListener {
                AdCenter.adLoadedListeners.removeListener(adListener)
            }

        }
    }

    /**
     * onAdLoaded may run off the UI thread, so view changes are posted with runOnUiThread. The
     * listener unregisters itself after the first VIDEO load, so later loads leave the dialog
     * untouched.
     */
    class UnlockAdListener(private val activity: Activity, private val owner: PictureUnlockDialog) : AdListener3 {
        override fun onAdLoaded(adType: AdType2) {
            if (adType === AdType2.VIDEO) {
                activity.runOnUiThread {
                    owner.mAdTextView.text = HtmlCompat.fromHtml(activity.getString(R.string.ad_for_this_picture), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    owner.mUnLockBtn.isActivated = true
                }
                AdCenter.adLoadedListeners.removeListener(this)
            }
        }
    }

}
