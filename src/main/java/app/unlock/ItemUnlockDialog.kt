/*
 * Offers a game item, chosen by an integer type from 1 to 7, in exchange for a rewarded video,
 * with a VIP option as an alternative. The entry point showUnlock plays the video directly when it
 * is ready and settings.containsId(id) holds. Otherwise it opens the dialog, and in both cases it
 * then calls settings.unlockId(id). In the dialog, onCreate binds icon, texts and analytics name
 * by item type, then updateAdState activates the ad button or waits for an ad-loaded callback. The
 * ad button calls showUnlockAd, and its callback reaches unlockItem. On success, unlockItem adds
 * the amount to the matching settings counter, shows a reward preview, and passes the id to the
 * caller's listener. Ad names come from eventName(id, sidebar) in the companion.
 */
package app.unlock

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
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
import com.ixtafen.number.draw.share.action.BaseLayoutDialog
import com.ixtafen.number.draw.share.action.RewardPreviewDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import resources.fromHtml

/**
 * 道具赠送的对话框
 */
class ItemUnlockDialog @JvmOverloads constructor(private val activity: Activity, //道具解锁数量
                     private val amount: Int, private val itemType: Int,
                     private val onUnlock: ((Int) -> Unit)?, //是否是右边的方框
                     private val sidebar: Boolean = false) : BaseLayoutDialog(
    activity, R.style.UnlockDialogTheme), View.OnClickListener, AdListener3  {
    /**
     * Both lateinit views are assigned in onCreate. updateAdState, activateAdView and
     * matchAdWidths must not run before that.
     */
    private lateinit var adTextView: TextView
    private lateinit var adView: ViewGroup

    /**
     * 用于记录用户行为
     */
    private var eventName = ""

    /**
     * 开启对话框动画并设置宽度
     */
    init {
        // The dialog is animated and sized to the shared dialog width dimension.
        animated = true
        contentWidth = context.resources.getDimension(R.dimen.dialog_size).toInt()
    }

    /**
     * 动态匹配宽度
     *
     * @param desc 文字内容
     */
    private fun matchAdWidths(desc: TextView) {
        // Views report width 0 before layout, which is why onCreate posts this call. If either
        // width is still 0, nothing changes. Widths of 180 and 240 give both views 240.
        if (adTextView.width > 0 && desc.width > 0) {
            val width: Int = Math.max(adTextView.width, desc.width)
            var lParams = adTextView.layoutParams
            lParams.width = width
            adTextView.layoutParams = lParams
            lParams = desc.layoutParams
            lParams.width = width
            desc.layoutParams = lParams
        }
    }

    /**
     * 去掉不可用
     */
    private fun activateAdView() {
        adView.isActivated = true
    }

    /**
     * 关闭广告监听
     */
    private fun unregisterAd(d: DialogInterface) {
        AdCenter.adLoadedListeners.removeListener(this)
    }

    /**
     * 根据广告是否就绪更新按钮状态
     */
    private fun updateAdState() {
        // Includes the sidebar flag, so a sidebar bomb dialog checks "BombSidebar" rather than
        // "Bomb". This is the same name showUnlockAd will request.
        val ad = AdEventPool.obtainRewardVideo(eventName(itemType, sidebar))
        if (ad.hasAd(context)) {
            // 此时广告准备好了。
            adView.isActivated = true
        } else {
            adView.isActivated = false
            // 等待广告加载完成的回调，对话框关闭时注销。
            AdCenter.adLoadedListeners.addListener(this)
            // The ad listener and the dismiss hook are added only when the ad is not ready. The
            // dismiss hook stops callbacks once the dialog is gone.
            setOnDismissListener { dialog -> unregisterAd(dialog) }
        }
    }

    /**
     * 广告加载完成回调
     *
     * @param adType 广告数据类型
     */
    override fun onAdLoaded(adType: AdType2) {
        // Identity comparison on the enum constant. Non-video types leave the listener registered.
        if (adType === AdType2.VIDEO) {
            // 视频广告已加载，去除不可用。
            AndroidSchedulers.mainThread().scheduleDirect { this.activateAdView() }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    override fun onClick(v: View) {
        //获取id
        when (v.id) {
            R.id.itemCloseButton -> dismiss() //关闭
            R.id.adButton -> { //观看广告
                // The ad is requested before dismiss, using the dialog's context and the same
                // sidebar flag the ad state was checked with.
                showUnlockAd(context, amount, itemType, onUnlock, sidebar)
                dismiss() //关闭
            }
            R.id.getMoreButton -> {
                // 打开会员对话框
                dismiss()
                // eventName is passed as the VIP source. It stays an empty string for item types
                // outside 1 to 7.
                VipDialogHelper.showVipDialogWithSource(activity, eventName)
            }
        }
    }

    /**
     * 自适应布局内容
     *
     * @param textRes 道具文案的字符串资源
     * @param count 道具数量
     */
    private fun buildMessage(textRes: Int, count: Int): Spanned {
        // Formatting happens in two stages. The item string takes the count, then the result is
        // inserted into the unlock label, and the final text is parsed as HTML.
        val label = context.getString(R.string.dialog_content_unlock)
        val reason = context.getString(textRes)
        val itemText = String.format(reason, count)
        val text = String.format(label, itemText)
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the lateinit fields that the later ad-state and width code reads.
        adView = findView(R.id.adButton) as ViewGroup
        adTextView = findView(R.id.titleView) as TextView
        val moreText = findView(R.id.moreTextView) as TextView
        moreText.text = fromHtml(context.getString(R.string.dialog_button_more))
        val iconView = findView(R.id.dialogImage) as ImageView
        val playerView = findView(R.id.playerTextView) as TextView
        // Types outside 1 to 7 keep the layout's default icon and texts and log no exposure.
        when (itemType) {
            1 -> { //自动填色
                iconView.setImageResource(R.drawable.item_auto_paint)
                // Integer division by 1000 applies here: an amount of 3000 shows 3, and 2500 shows
                // 2.
                adTextView.text = buildMessage(R.string.description_claim_lighting, amount / 1000)
                playerView.setText(R.string.dialog_title_lighting)
                eventName= "auto_paint"
                LogEvent.onSubsExposure("auto_paint")
            }
            2 -> { //显示提示点
                iconView.setImageResource(R.drawable.item_tips)
                adTextView.text = buildMessage(R.string.description_claim_tips, amount)
                playerView.setText(R.string.dialog_title_do_tinted)
                eventName= "use_item"
                LogEvent.onSubsExposure("use_item")
            }
            3 -> { //炸弹
                iconView.setImageResource(R.drawable.item_bomb)
                adTextView.text = buildMessage(R.string.description_claim_bomb, amount)
                playerView.setText(R.string.dialog_title_bomb)
                eventName= "use_item"
                LogEvent.onSubsExposure("use_item")
            }
            4 -> { //桶
                iconView.setImageResource(R.drawable.item_bucket)
                adTextView.text = buildMessage(R.string.description_claim_bucket, amount)
                playerView.setText(R.string.dialog_title_fill)
                eventName= "use_item"
                LogEvent.onSubsExposure("use_item")
            }
            5 -> { //盾牌
                iconView.setImageResource(R.drawable.item_shield)
                adTextView.text = buildMessage(R.string.description_claim_shield, amount)
                playerView.setText(R.string.dialog_title_shield)
                eventName= "use_item"
                LogEvent.onSubsExposure("use_item")
            }
            6 -> { //调色板
                iconView.setImageResource(R.drawable.item_palette)
                // The palette text is a fixed string that does not use amount.
                adTextView.text = HtmlCompat.fromHtml(context.getString(R.string.color_wheel_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)
                playerView.setText(R.string.dialog_title_color_wheel)
                eventName= "color_wheel"
                LogEvent.onSubsExposure("color_wheel")
            }
            7 -> { //魔法棒
                iconView.setImageResource(R.drawable.item_magic_wand)
                adTextView.text = buildMessage(R.string.description_claim_magic_wand, amount)
                playerView.setText(R.string.dialog_title_magic_wand)
                eventName= "use_item"
                LogEvent.onSubsExposure("use_item")
            }
        }

        //点击事件
        val closeButton: View = findView(R.id.itemCloseButton)
        closeButton.setOnClickListener(this)
        val moreButton: View = findView(R.id.getMoreButton)
        moreButton.setOnClickListener(this)
        // Tapping the ad button works whether or not it is activated. Activation only changes its
        // state.
        adView.setOnClickListener(this)

        //更新广告状态
        updateAdState()

        //动态适配宽度
        moreText.post(Runnable { matchAdWidths(moreText) })
    }

    companion object {
        /**
         * Only types 1, 3, 4 and 7 have sidebar variants. Any id outside 1 to 7 maps to "Unknown".
         */
        private fun eventName(id: Int, sidebar: Boolean): String {
            return when (id) {
                1 -> if (sidebar) "LightingSidebar" else "Lighting"
                2 -> "Tips"
                3 -> if (sidebar) "BombSidebar" else "Bomb"
                4 -> if (sidebar) "BucketSidebar" else "Bucket"
                5 -> "Shield"
                6 -> "Palette"
                7 -> if (sidebar) "MagicWandSidebar" else "MagicWand"
                else -> "Unknown"
            }
        }

        /**
         * 广告已就绪且满足条件时直接播放广告解锁道具，否则弹出解锁对话框
         */
        fun showUnlock(activity: Activity, amount: Int, id: Int, listener: ((Int) -> Unit)?) {
            val settings = SettingsManager.getInstance()
            val exclusiveAd = AdEventPool.obtainRewardVideo(eventName(id, false))
            // The direct path always uses the non-sidebar ad name. Both the ad readiness check and
            // settings.containsId(id) must hold.
            if (exclusiveAd.hasAd(activity) && settings.containsId(id)) {
                showUnlockAd(activity, amount, id, listener, false)
            } else {
                // Created through the @JvmOverloads constructor, so sidebar defaults to false.
                ItemUnlockDialog(activity, amount, id, listener).show()
            }
            // Runs on both paths, after the ad or the dialog has been started.
            settings.unlockId(id)
        }

        /**
         * 播放激励视频，获得奖励后解锁道具。
         */
        private fun showUnlockAd(context: Context, amount: Int, id: Int, listener: ((Int) -> Unit)?, sidebar: Boolean) {
            // Tries to show an ad. If it cannot be shown, checks the network.
            val requested = AdEventPool.obtainRewardVideo(eventName(id, sidebar), null).showAd(context) {
                    // 仅在获得奖励的情况下执行解锁操作。
                    success -> unlockItem(context, amount, id, listener, success)
                }
            // A false result from showAd leads only to a network check. Neither the listener nor
            // unlockItem runs from here.
            if (!requested) {
                AdNetworkChecker.checkNetwork(context)
            }
        }

        /**
         * 成功解锁
         *
         * @param context 上下文
         * @param id 道具类型
         * @param amount 道具数量
         * @param listener 成功监听
         * @param userRewarded 是否成功
         */
        private fun unlockItem(context: Context,
                                amount: Int,
                                id: Int,
                                listener: ((Int) -> Unit)?,
                                userRewarded: Boolean) {
            // An unrewarded callback grants nothing and never reaches the listener.
            if (!userRewarded) {
                return
            }
            // 增加广告次数
            if (Config.subscribeABC > 0) {
                // Uses the same counter rule as the gift pack. While Config.subscribeABC is
                // positive, the sixth counted reward opens the VIP dialog and resets the stored
                // count to 0.
                Config.userWacthVideo++
                if (Config.userWacthVideo > 5) { //超过5次后弹出会员对话框
                    VipDialogHelper.showVipDialogWithSource(context, "")
                    Config.userWacthVideo = 0
                }
                PrefsUtil.putIntPref(App.getApp(),
                        "userWacthVideo",
                        Config.userWacthVideo)
            }
            val settings = SettingsManager.getInstance()
            // After this branch, the listener receives the id for every rewarded type. That
            // includes 6 and unknown ids, which add nothing.
            when (id) {
                1 -> { // 自动填色：增加填色光束并通知应用程序设置。
                    // Lighting is the only type that also calls a notify method after updating its
                    // clamped counter.
                    settings.colorLight = Math.max(0, settings.colorLight) + amount
                    settings.notifyColorLight()

                    // 记录填色光束获得
                    LogEvent.getResources("Lighting", amount)

                    // 显示奖励预览弹窗
                    val d = ContextCompat.getDrawable(context, R.drawable.item_lighting)
                    // The preview divides by 1000 while the counter gets the full amount. An
                    // amount of 2000 adds 2000 but shows 2.
                    val s = String.format(
                        context.getString(R.string.description_claim_lighting),
                        (amount / 1000))
                    DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
                }
                2 -> { //显示提示点
                    // 增加显示提示点
                    settings.tint = Math.max(0, settings.tint) + amount

                    // 记录提示点获得
                    LogEvent.getResources("Tips", amount)

                    // 显示奖励预览弹窗
                    val d = ContextCompat.getDrawable(context, R.drawable.item_tips)
                    val s = String.format(
                        context.getString(R.string.description_claim_tips),
                        amount)
                    DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
                }
                3 -> { // 炸弹：增加炸弹数量。
                    settings.colorBack = Math.max(0, settings.colorBack) + amount

                    // 记录获得道具
                    LogEvent.getResources("Bomb", amount)

                    // 显示奖励预览弹窗
                    val d = ContextCompat.getDrawable(context, R.drawable.item_bomb)
                    val s = String.format(
                        context.getString(R.string.description_claim_bomb),
                        amount)
                    DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
                }
                4 -> { //色桶
                    // 增加填色桶使用的次数
                    settings.colorMain = Math.max(0, settings.colorMain) + amount

                    // 记录获得道具
                    LogEvent.getResources("Bucket", amount)

                    // 显示奖励预览弹窗
                    val d = ContextCompat.getDrawable(context, R.drawable.item_bucket)
                    val s = String.format(
                        context.getString(R.string.description_claim_bucket),
                        amount)
                    DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
                }
                5 -> { // 盾牌
                    // The shield adds to its counter but logs nothing and shows no preview.
                    settings.colorSecondary = Math.max(0, settings.colorSecondary) + amount
                }
                // Type 6 has no branch here, so a rewarded palette video changes no counter.
                7 -> {
                    // 增加魔法棒数量
                    settings.colorWeight = Math.max(0, settings.colorWeight) + amount

                    // 记录魔法棒获得
                    LogEvent.getResources("MagicWand", amount)

                    // 显示奖励预览弹窗
                    val d = ContextCompat.getDrawable(context, R.drawable.item_magic_wand)
                    val s = String.format(
                        context.getString(R.string.description_claim_magic_wand),
                        amount)
                    DialogUtils.showSafely(RewardPreviewDialog(context, d, s))
                }
            }

            // 调用收听者，指示某个项目已成功解锁。
            listener?.invoke(id)


        }
    }
}
