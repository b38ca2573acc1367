/*
 * Shows a stage gift pack of magic wands that the player claims by watching a rewarded video.
 * initViews fills in the icon, the prop summary and the progress text. If the video named
 * "阶段礼包-$rewardCount" is ready, initViews activates the unlock button. If not, it registers the
 * dialog as an ad-loaded listener, and onAdLoaded activates the button on the main thread when a
 * video loads. The listener is removed on that first video load or when the dialog is dismissed.
 * Tapping unlock dismisses the dialog and shows the video, and grantReward adds the wands only
 * when the ad callback reports success.
 */
package app.unlock

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.AdListener3
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.share.constant.Config
import analytics2.DialogUtils
import analytics2.PrefsUtil
import app.settings.SettingsManager
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.share.action.BaseLayoutDialog
import com.ixtafen.number.draw.share.action.RewardPreviewDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.math.max

/**
 * 阶段性掉落的宝箱礼包解锁的对话框
 */
class GiftPackDialog(context: Context, //礼包阶段，同时决定奖励数量
                     private val stage: Int, //指定当前完成进度百分比
                     private val progress: Int) : BaseLayoutDialog(context, R.style.ActionDialogTheme), View.OnClickListener, AdListener3 {
    /**
     * Set once in claimReward and never cleared, so a dialog instance makes at most one ad request
     * even if the button is tapped repeatedly.
     */
    private var claiming = false //指明是否正在领取
    /**
     * Assigned from stage in init, and used both as the number of wands granted and as part of the
     * ad name.
     */
    private val rewardCount: Int //宝箱奖励的魔法棒数量

    /**
     * 领取宝箱奖励
     */
    private fun claimReward() {
        if (claiming) {
            return
        }
        claiming = true
        // The dialog is dismissed before the video is requested. If initViews registered the
        // dismiss listener, this also stops ad-loaded callbacks.
        dismiss()
        // Uses the same ad name that initViews checked with hasAd, so the video shown is the one
        // whose readiness set the button state.
        val ad = AdEventPool.obtainRewardVideo("阶段礼包-$rewardCount")
        val requested = ad.showAd(context) { success -> grantReward(success) }
        // When showAd returns false, the code only runs a network check. The dialog is already
        // gone and claiming stays true.
        if (!requested) {
            AdNetworkChecker.checkNetwork(context)
        }
    }

    /**
     * Grants the stage gift pack reward to the player.
     *
     * @param userRewarded indicates whether a reward was given or not.
     */
    private fun grantReward(userRewarded: Boolean) {
        // An unrewarded callback changes nothing and shows nothing.
        if (userRewarded) {
            // 增加广告次数
            if (Config.subscribeABC > 0) {
                // Runs only while Config.subscribeABC is positive. With the counter at 5, this
                // reward makes it 6, which exceeds 5. The VIP dialog then opens, the counter
                // resets, and 0 is persisted.
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) { //超过5次后弹出会员对话框
                    VipDialogHelper.showVipDialogWithSource(context, "")
                    Config.userWacthVideo = 0
                }
                PrefsUtil.putIntPref(
                    App.getApp(),
                    "userWacthVideo",
                    Config.userWacthVideo)
            }


            // 增加魔法棒数量
            val settings = SettingsManager.getInstance()
            // A negative stored count is clamped to 0 before adding. For example, -2 with
            // rewardCount 3 stores 3, and 4 with rewardCount 3 stores 7.
            settings.colorWeight = max(0, settings.colorWeight) + rewardCount

            // 记录魔法棒获得
            LogEvent.getResources("MagicWand", rewardCount, "阶段礼包")

            // 显示奖励预览弹窗
            val d = ContextCompat.getDrawable(context, R.drawable.item_magic_wand)
            val s = String.format(
                context.getString(R.string.description_claim_magic_wand),
                rewardCount)
            DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
        }
    }

    /**
     * Shows that the video ad is ready and activates the unlock button.
     */
    private fun showClaimed() {
        // 标题改为查看广告
        val titleView = findViewById<TextView>(R.id.titleView)
        // Mirrors the ready branch of initViews, so a late-loading video leaves the dialog in the
        // same state as one that was ready on open.
        titleView.text = context.getString(R.string.draw_stage_reward_watch_video)
        findViewById<View>(R.id.unlockButton).isActivated = true
    }

    /**
     * Called when the dialog is dismissed.
     */
    private fun unregisterAd(dialog: DialogInterface) {
        // 对话框关闭后停止接收广告回调。
        AdCenter.adLoadedListeners.removeListener(this)
    }

    /**
     * 广告事件回调
     *
     * @param adType The type of Ad [AdType2].
     */
    override fun onAdLoaded(adType: AdType2) {
        // Other ad types are ignored, and the listener stays registered for a later video.
        if (adType == AdType2.VIDEO) {
            // 视频广告已加载，在主线程激活解锁按钮。
            AndroidSchedulers.mainThread().scheduleDirect { this.showClaimed() }
            // The listener is removed after the first video load, so the button is activated only
            // once.
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }


    /**
     * Initializes all views.
     */
    override fun initViews() {
        super.initViews()


        val iconIdArray = arrayOf(
            R.drawable.item_magic_wand,
            R.drawable.item_magic_wand,
            R.drawable.item_magic_wand,
            R.drawable.item_magic_wand
        )

        // The summary lists a single magic-wand entry carrying rewardCount.
        val counts = arrayOf<Props.Prop>(Props.Prop(Props.Prop.TYPE_MAGIC_WAND, rewardCount))
        val iconView = findViewById<ImageView>(R.id.iconView)
        // stage must be between 1 and 4 because the array has four entries. Stage 2, for example,
        // reads index 1.
        iconView.setImageResource(iconIdArray[stage - 1])
        val previewView = findViewById<TextView>(R.id.giftPackView)
        Props.showPropSummary(previewView, counts.iterator())
        val descriptionView = findViewById<TextView>(R.id.contentView)
        // The progress value is shown with a percent sign appended, so 50 becomes "50%".
        descriptionView.text = context.getString(R.string.draw_stage_reward_request, "$progress%")
        val unlockButton = findViewById<View>(R.id.unlockButton)
        unlockButton.setOnClickListener(this)
        val closeButton = findViewById<View>(R.id.closeButton)
        closeButton.setOnClickListener(this)
        val title = findViewById<TextView>(R.id.titleView)
        // 按礼包名称获取广告实例。
        val video = AdEventPool.obtainRewardVideo("阶段礼包-$rewardCount")
        // 检查广告是否已准备好显示
        // 准备好后，激活解锁按钮。
        if (video.hasAd(context)) {
            title.text = context.getString(R.string.draw_stage_reward_watch_video)
            unlockButton.isActivated = true
        } else {
            // 否则，注册广告回调，等待广告加载。
            title.setText(R.string.draw_stage_reward_please_wait)
            unlockButton.isActivated = false
            // The ad listener and the dismiss listener are registered only on this not-ready path.
            AdCenter.adLoadedListeners.addListener(this)
            // Registers a listener to check if the dialog has been dismissed.
            // If so, stops receiving ad events.
            setOnDismissListener { dialog -> unregisterAd(dialog) }
        }
    }

    /**
     * 监听事件
     *
     * @param v The view clicked on.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        // Clicks from any other view are ignored.
        when (viewId) {
            R.id.closeButton -> dismiss()
            R.id.unlockButton -> claimReward()
            else -> {}
        }
    }

    init {
        // The wand count equals the stage, so a stage 3 dialog grants 3 wands.
        rewardCount = stage

        // 不允许点击边缘取消。
        setCancelable(false)
        // Back presses and outside touches are both disabled, so the dialog closes through its own
        // buttons or a claim.
        setCanceledOnTouchOutside(false)

        // 设置对话框宽度
        contentWidth =
            context.resources.getDimension(R.dimen.dialog_size).toInt()
    }
}
