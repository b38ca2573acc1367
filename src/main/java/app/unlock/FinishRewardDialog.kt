/*
 * Offers a randomly chosen pair of props after a finish, and grants it only if the player watches
 * a rewarded video. onCreate fills the view and checks whether a video is ready. If none is ready,
 * the dialog listens to AdCenter until a video loads, and stops listening when one loads or when
 * the dialog is dismissed. Pressing the video button dismisses the dialog and shows the ad under a
 * placement built from the props. On reward it grants and displays those same props.
 */
package app.unlock

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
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
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.data.Props.Prop
import com.ixtafen.number.draw.share.action.BaseLayoutDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import analytics2.AppStats
import analytics2.PrefsUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.random.Random

class FinishRewardDialog(private val act: Activity) : BaseLayoutDialog(act, R.layout.dialog_finish_reward), View.OnClickListener, AdListener3 {
    private val rewardOptions = arrayOf(
            arrayOf(Prop(Prop.TYPE_BOMB, 2), Prop(Prop.TYPE_MAGIC_WAND, 1)),
            arrayOf(Prop(Prop.TYPE_BUCKET, 2), Prop(Prop.TYPE_MAGIC_WAND, 1)),
            arrayOf(Prop(Prop.TYPE_BOMB, 2), Prop(Prop.TYPE_LIGHTING, 10000)),
            arrayOf(Prop(Prop.TYPE_BUCKET, 2), Prop(Prop.TYPE_LIGHTING, 10000)))
    private val videoOptions = arrayOf(
            arrayOf(Prop(Prop.TYPE_BOMB, 1)),
            arrayOf(Prop(Prop.TYPE_MAGIC_WAND, 1)),
            arrayOf(Prop(Prop.TYPE_BUCKET, 1)))

    /**
     * Encodes selectedProps into a short string that serves as the ad placement name and as the
     * analytics value. Lighting counts are divided by 1000 with integer division, so bomb 2 with
     * lighting 10000 yields "B2A10", and bucket 2 with magic wand 1 yields "P2M1".
     */
    private fun buildRewardCode(): String {
        val builder = StringBuilder()
        // Each prop becomes a letter for its type followed by its count
        for (prop in selectedProps) {
            when (prop.type) {
                Prop.TYPE_BOMB -> {
                    builder.append("B").append(prop.count)
                }
                Prop.TYPE_BUCKET -> {
                    builder.append("P").append(prop.count)
                }
                Prop.TYPE_MAGIC_WAND -> {
                    builder.append("M").append(prop.count)
                }
                Prop.TYPE_TIP -> {
                    throw NotImplementedError()
                }
                Prop.TYPE_LIGHTING -> {
                    builder.append("A").append(prop.count / 1000)
                }
            }
        }
        return builder.toString()
    }

    private fun randomRewardOption(): Array<Prop> {
        return rewardOptions[Random.nextInt(rewardOptions.size)]
    }

    private fun randomVideoOption(): Array<Prop> {
        return videoOptions[Random.nextInt(videoOptions.size)]
    }

    private lateinit var cancelButton: ImageButton
    private var container: ViewGroup? = null
    private var titleText: TextView? = null
    /**
     * Chosen once when the dialog is built, so the summary shown, the placement code and the
     * granted props all refer to the same option for the dialog's lifetime.
     */
    private val selectedProps: Array<Prop> = randomRewardOption()
    private val otherProps: Array<Prop> = randomVideoOption()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        container = findView(R.id.container)
        titleText = findView(R.id.title)

        cancelButton = findView(R.id.cancel)
        cancelButton.setOnClickListener(this)
        // After three or more completions the close button starts invisible and unclickable. It
        // fades in after a 2000 ms delay and becomes clickable only when the fade ends, so it
        // cannot be tapped while hidden.
        if (AppStats.getAllCompleteCount() >= 3) {
            cancelButton.isClickable = false
            cancelButton.alpha = 0.0f
            val animator = cancelButton.animate().alpha(1.0f).setStartDelay(2000)
            animator.withEndAction { enableCancel() }
        }
        findView<View>(R.id.btn_no).setOnClickListener(this)
        findView<View>(R.id.btn_va).setOnClickListener(this)
        (findView<View>(R.id.title_icon) as ImageView).setImageResource(R.drawable.ic_close_storyou_monilai)
        Props.showPropSummary(findView<View>(R.id.description) as TextView, selectedProps.iterator())
        LogEvent.popupWindow("finish_reward")
        // This placement is only used to ask whether a video is ready; the ad actually shown later
        // uses the reward code as its placement.
        val ad = AdEventPool.obtainRewardVideo("FinishReward")
        if (ad.hasAd(context)) {
            activateButton()
        } else {
            // With no video ready, the button is shown as inactive but keeps its click listener.
            // The dialog subscribes to load events and unsubscribes on dismiss.
            findView<View>(R.id.btn_va).isActivated = false
            AdCenter.adLoadedListeners.addListener(this)
            setOnDismissListener { dialog -> onDismissed(dialog) }
        }
    }

    private fun enableCancel() {
        cancelButton.isClickable = true
    }

    private fun onVideoRewarded(rewardCode: String, rewarded: Boolean) {
        if (rewarded) {
            // Each reward here adds one to the count. Past 5 the VIP dialog shows and the count
            // resets. The value is persisted either way.
            if (Config.subscribeABC > 0) {
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) {
                    VipDialogHelper.showVipDialogWithSource(context, "")
                    Config.userWacthVideo = 0
                }
                PrefsUtil.putIntPref(App.getApp(), "userWacthVideo", Config.userWacthVideo)
            }
            // Grants exactly the option shown in the description, then displays the granted props;
            // an unfinished video grants nothing.
            Props.grantProps(selectedProps, "结束奖励")
            Props.showProps(selectedProps, context)
            LogEvent.counting("finish_reward_click", rewardCode)
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        AdCenter.adLoadedListeners.removeListener(this)
    }

    override fun onAdLoaded(adType: AdType2) {
        // Only a video load matters. The button update is posted to the Android main thread, where
        // views must be changed, and the listener removes itself so activation happens once.
        if (adType == AdType2.VIDEO) {
            AndroidSchedulers.mainThread().scheduleDirect { activateButton() }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    private var dismissAction: Runnable? = null
    fun setDismissAction(action: Runnable?) {
        dismissAction = action
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Closing with the cancel button runs the optional dismiss action after dismissing,
            // while btn_no dismisses without it.
            R.id.cancel -> {
                dismiss()
                if (dismissAction != null) {
                    dismissAction!!.run()
                }
            }
            R.id.btn_no -> dismiss()
            R.id.btn_va -> {
                // The dialog is dismissed before the ad is shown. The code is built here so the
                // same value names the placement and is later logged on reward. If showAd returns
                // false, checkNetwork is called with the same context.
                dismiss()
                val rewardCode = buildRewardCode()
                val ad = AdEventPool.obtainRewardVideo(rewardCode)
                if (!ad.showAd(v.context) { rewarded -> onVideoRewarded(rewardCode, rewarded) }) {
                    AdNetworkChecker.checkNetwork(v.context)
                }
            }
        }
    }

    init {
        // Runs after the property initialisers above, setting the content width from the
        // dialog_width dimension.
        contentWidth = context.resources.getDimension(R.dimen.dialog_width).toInt()
    }

    private fun activateButton() {
        findView<View>(R.id.btn_va).isActivated = true
    }
}
