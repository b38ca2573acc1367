/*
 * Asks the player to unlock the background track at musicIndex, either by watching a rewarded
 * video or by going to the VIP offer. The video button stays inactive until a video is ready or
 * AdCenter reports one loaded; listening stops on load or on dismiss. A completed video unlocks
 * the track through SettingsManager and then calls callback. The VIP button closes both this
 * dialog and its parent before opening the VIP dialog.
 */
package app.unlock

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdListener3
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.share.constant.Config
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.modules.play.adapter.BackgroundMusicAdapter
import com.ixtafen.number.draw.share.action.BaseLayoutDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import analytics2.PrefsUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import resources.getHtmlString
import app.settings.SettingsManager

class UnlockMusicDialog(private val activity: Activity,
                        private val musicIndex: Int,
                        private val callback: () -> Unit,
                        private val dismissParent: () -> Unit) : BaseLayoutDialog(activity, R.layout.dialog_unlock_music), View.OnClickListener, AdListener3 {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        (findView<TextView>(R.id.unlock_title)).text = getHtmlString(activity, R.string.soundtrack_means)
        (findView<TextView>(R.id.unlock_content)).text = getHtmlString(activity, R.string.no_mind_watching)

        findView<View>(R.id.unlock_btn_no).setOnClickListener(this)
        findView<View>(R.id.btn_vip).setOnClickListener(this)
        (findView<View>(R.id.icon) as ImageView).setImageResource(BackgroundMusicAdapter.backgroundIcons[musicIndex])
        val ad = AdEventPool.obtainRewardVideo("UnlockMusic")
        val button = findView<View>(R.id.unlock_btn_va)
        button.setOnClickListener(this)
        // If a video is ready the button is activated at once. Otherwise it stays clickable but
        // inactive, and the dialog listens for loads until one arrives or the dialog is dismissed.
        if (ad.hasAd(context)) {
            activateUnlockButton()
        } else {
            button.isActivated = false
            AdCenter.adLoadedListeners.addListener(this)
            setOnDismissListener { dialog -> onUnlockDismissed(dialog) }
        }
        LogEvent.onSubsExposure("unlock_music")
    }

    init {
        contentWidth = context.resources.getDimension(R.dimen.dialog_width).toInt()
        // Height wraps the content instead of using a fixed size; width comes from the
        // dialog_width dimension.
        windowHeight = WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun activateUnlockButton() {
        findView<View>(R.id.unlock_btn_va).isActivated = true
    }

    /**
     * Only a completed video counts. With subscribeABC above zero, each one increments
     * userWacthVideo, and when the count goes past 5 (for example from 5 to 6) the VIP dialog
     * opens and the count resets to 0 before it is saved. The track is then unlocked and callback
     * runs.
     */
    private fun onUnlockVideoRewarded(rewarded: Boolean) {
        if (rewarded) {
            if (Config.subscribeABC > 0) {
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) {
                    VipDialogHelper.showVipDialogWithSource(activity, "")
                    Config.userWacthVideo = 0
                }
                PrefsUtil.putIntPref(App.getApp(), "userWacthVideo", Config.userWacthVideo)
            }
            SettingsManager.getInstance().unlockBgm(musicIndex)
            callback()
        }
    }

    private fun onUnlockDismissed(dialog: DialogInterface) {
        AdCenter.adLoadedListeners.removeListener(this)
    }

    override fun onAdLoaded(adType: AdType2) {
        if (adType == AdType2.VIDEO) {
            // The button change is posted to the Android main thread, where views must be changed,
            // and the listener removes itself after the first video load.
            AndroidSchedulers.mainThread().scheduleDirect { activateUnlockButton() }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.unlock_btn_no -> {
                dismiss()
            }
            R.id.btn_vip -> {
                // The parent is dismissed first, then this dialog, before the VIP dialog opens
                // with source "unlock_music".
                dismissParent()
                dismiss()
                VipDialogHelper.showVipDialogWithSource(activity, "unlock_music")
            }
            R.id.unlock_btn_va -> {
                // Dismisses before showing the ad. callback is reached only through the reward
                // path, so a declined video or a false result from showAd leaves the track locked;
                // a false result also triggers the network check.
                dismiss()
                val ad = AdEventPool.obtainRewardVideo("UnlockMusic")
                if (!ad.showAd(v.context) { rewarded -> onUnlockVideoRewarded(rewarded) }) {
                    AdNetworkChecker.checkNetwork(v.context)
                }
            }
        }
    }
}
