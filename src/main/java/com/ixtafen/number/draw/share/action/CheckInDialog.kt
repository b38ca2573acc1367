/*
 * Shows a seven-day check-in dialog that grants item rewards either directly or, doubled, after a
 * rewarded video. Setup loads the reward table from the "check_in" remote config, falling back to
 * a built-in table. StateResolver then works out the claimable card from the stored check-in count
 * and last check-in time, and each DayViewHolder draws one card. A claim goes from checkIn,
 * optionally through the video callback in handleVideoResult, to grantRewards, which updates
 * SettingsManager counters, dismisses the dialog and opens a preview of what was granted. While no
 * video is ready, the dialog listens on AdCenter until a video loads or the dialog is dismissed.
 */
package com.ixtafen.number.draw.share.action

import me.solvino.common.function.DensityUtils
import analytics2.NetworkTimeClock
import analytics2.PrefsUtil
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import app.ads.AdListener3
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.share.constant.Config
import app.settings.SettingsManager
import logging.DebugLogger
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.databinding.DlgCheckInBinding
import com.ixtafen.number.draw.share.view.CheckedFrameLayout
import com.ixtafen.number.draw.utils.LogEvent
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.ixtafen.lib.config.RemoteConfig

/**
 * Implements AdListener3 so it can register itself for ad-loaded events while the video button is
 * inactive.
 */
class CheckInDialog(context: Context) :
    BaseBindingDialog<DlgCheckInBinding>(context),
    View.OnClickListener,
    AdListener3 {

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
        /**
         * One resolver shared by all dialogs; it holds no fields, so each resolve call reads the
         * current settings and clock afresh.
         */
        private val stateResolver = StateResolver()

        @JvmStatic
        fun getCheckState(): Check = stateResolver.resolve()

        private fun handleVideoResult(
            dialog: CheckInDialog,
            checkState: Check,
            params: DailyParams,
            success: Boolean
        ) {
            // Rewards are granted only on success. The video count is tracked only while
            // Config.subscribeABC is positive.
            if (success) {
                if (Config.subscribeABC > 0) {
                    Config.userWacthVideo++
                    if (Config.userWacthVideo > 5) {
                        VipDialogHelper.showVipDialogWithSource(dialog.context, "")
                        Config.userWacthVideo = 0
                    }
                    val prefs = App.getInstance()
                    PrefsUtil.putIntPref(prefs, "userWacthVideo", Config.userWacthVideo)
                }
                // Video rewards pass videoMode true, so every amount is doubled.
                dialog.grantRewards(true, checkState, params)
            }
        }

        private fun showVideoReady(dialog: CheckInDialog) {
            dialog.binding.rewardVideoContainer.isActivated = true
        }

        /**
         * The dismiss listener is set only in refreshViews when no video was ready; removing it
         * here stops the closed dialog from staying an ad listener.
         */
        private fun onDialogDismissed(dialog: CheckInDialog, di: DialogInterface) {
            AdCenter.adLoadedListeners.removeListener(dialog)
        }
    }

    private var params: DailyParams? = null
    /**
     * One holder per day card, in day order 1 to 7; refreshViews pairs holder i with dailies[i].
     */
    private val dayHolders = arrayListOf<DayViewHolder>()

    init {
        animated = true
        setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        super.initViews()

        // Cleared first so a repeated initViews call does not leave more than seven holders.
        dayHolders.clear()
        dayHolders += DayViewHolder(binding.cardOneRoot.root)
        dayHolders += DayViewHolder(binding.cardTwoRoot.root)
        dayHolders += DayViewHolder(binding.cardThreeRoot.root)
        dayHolders += DayViewHolder(binding.cardFourRoot.root)
        dayHolders += DayViewHolder(binding.cardFiveRoot.root)
        dayHolders += DayViewHolder(binding.cardSixRoot.root)
        dayHolders += DayViewHolder(binding.cardSevenRoot.root)

        // loadParams must run before refreshViews, which returns early while params is null.
        loadParams()
        refreshViews()
        binding.rewardVideoContainer.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun applyWindowLayout(window: Window) {
        contentWidth = context.resources.getDimension(R.dimen.qi_dial_check_width).toInt()
        super.applyWindowLayout(window)
    }

    override fun createBinding(context: Context, inflater: LayoutInflater): DlgCheckInBinding {
        return DlgCheckInBinding.inflate(inflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reward_video_container -> checkIn(true)
            R.id.title_text -> checkIn(false)
            R.id.iv_close -> dismiss()
        }
    }

    /**
     * State is resolved again at click time, so a second tap after a claim on the same day does
     * nothing.
     */
    private fun checkIn(useVideo: Boolean) {
        val params = this.params ?: return
        val checkState = getCheckState()
        if (!checkState.allowCheckIn) return

        if (useVideo) {
            val rewardAd = AdEventPool.obtainRewardVideo("CheckIn", null)
            val shown = rewardAd.showAd(context) {
                handleVideoResult(this, checkState, params, it)
            }
            // When no video could be shown, no reward is granted and only the network check runs.
            if (!shown) {
                AdNetworkChecker.checkNetwork(context)
            }
        } else {
            grantRewards(false, checkState, params)
        }
    }

    /**
     * Records the check-in first: levelIndex goes up by one and levelTime becomes the network
     * time, which makes StateResolver refuse another claim until the calendar day changes. The
     * reward comes from dailies[curr]; with video each amount is doubled, e.g. day 7 {MagicWand:3,
     * Automatic:30} gives colorWeight +6 and colorLight +60000. Keys other than the four known
     * ones are skipped and get no icon or label.
     */
    private fun grantRewards(videoMode: Boolean, checkState: Check, params: DailyParams) {
        val manager = SettingsManager.getInstance()
        val newIndex = manager.levelIndex + 1
        manager.levelIndex = newIndex
        manager.levelTime = NetworkTimeClock.getInstance().currentTime

        val rewardMap = params.dailies[checkState.curr]
        val icons = arrayListOf<Drawable?>()
        val labels = arrayListOf<String>()
        val logMap = LinkedHashMap<String, Int>()

        rewardMap.entries.forEach { entry ->
            var amount = entry.value
            if (videoMode) amount *= 2
            when (entry.key) {
                "Bomb" -> {
                    manager.colorBack += amount
                    logMap["Bomb"] = amount
                    icons += ContextCompat.getDrawable(context, R.drawable.bg_diamond_bomb)
                    labels += String.format(context.getString(R.string.tie_gift_string_8_1), amount)
                }

                "Automatic" -> {
                    // Automatic amounts are added and logged scaled by 1000, under the key
                    // Lighting, while the label shows the unscaled amount.
                    manager.colorLight += amount * 1000
                    manager.notifyColorLight()
                    logMap["Lighting"] = amount * 1000
                    icons += ContextCompat.getDrawable(context, R.drawable.bg_diamond_lighting)
                    labels += String.format(context.getString(R.string.tie_gift_string_4), amount)
                }

                "MagicWand" -> {
                    manager.colorWeight += amount
                    logMap["MagicWand"] = amount
                    icons += ContextCompat.getDrawable(context, R.drawable.bg_diamond_magic_color)
                    labels += String.format(context.getString(R.string.tie_gift_string_6), amount)
                }

                "Bucket" -> {
                    manager.colorMain += amount
                    logMap["Bucket"] = amount
                    icons += ContextCompat.getDrawable(context, R.drawable.bg_diamond_bucket)
                    labels += String.format(context.getString(R.string.tie_gift_string_11), amount)
                }
            }
        }

        LogEvent.getResources(logMap, "签到奖励")
        dismiss()
        LogEvent.checkIn(newIndex)
        // icons and labels were filled in the same order, so each index pairs an icon with its
        // text.
        val preview = RewardPreviewDialog(context, icons, labels)
        preview.show()
    }

    /**
     * Only a VIDEO load matters: the button is activated on the main thread and the listener
     * removed, so later loads are ignored.
     */
    override fun onAdLoaded(adType: AdType2) {
        if (adType == AdType2.VIDEO) {
            AndroidSchedulers.mainThread().scheduleDirect { showVideoReady(this) }
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    private fun refreshViews() {
        val params = this.params ?: return
        val dailies = params.dailies
        val checkState = getCheckState()

        binding.signText.text = context.getString(R.string.add_diamond, checkState.days)

        val rewardContainer = binding.rewardVideoContainer
        // The button starts active only when a claim is allowed; below, it may be turned off again
        // if no video is loaded yet.
        rewardContainer.isActivated = checkState.allowCheckIn
        if (!checkState.allowCheckIn) {
            // The container's first child is taken to be the text view; it loses its drawables and
            // shows the come-back-tomorrow text.
            val titleView = rewardContainer.getChildAt(0) as AppCompatTextView
            titleView.setCompoundDrawables(null, null, null, null)
            titleView.setText(R.string.daily_get_diamond_tomorrow)
        } else {
            val rewardAd = AdEventPool.obtainRewardVideo("CheckIn", null)
            if (rewardAd.hasAd(rewardContainer.context)) {
                rewardContainer.isActivated = true
            } else {
                rewardContainer.isActivated = false
                // Stays registered until onAdLoaded or the dismiss listener removes it.
                AdCenter.adLoadedListeners.addListener(this)
                setOnDismissListener { onDialogDismissed(this, it) }
            }
        }

        // The non-video claim link shows only while a claim is allowed and the stored count is
        // under 7.
        binding.titleText.visibility = when {
            checkState.allowCheckIn && checkState.days < 7 -> View.VISIBLE
            else -> HIDDEN_VISIBILITY
        }

        var index = 0
        dayHolders.forEach { holder ->
            val rewardMap = dailies[index]
            val dayNumber = index + 1
            // Example: count 3 claimed yesterday gives prev 3 and next 4, so cards 1–3 are
            // claimed, card 4 is current and 5–7 are upcoming; on the same day after claiming,
            // prev 3 and next 3 leave no current card.
            val state = when {
                index < checkState.prev -> -1
                index >= checkState.next -> 1
                else -> 0
            }
            holder.updateState(state)
            holder.dayLabel.text = context.getString(R.string.daily_get_diamond_day, dayNumber)
            // The seventh card gets wider side margins (10dp) than the others (2dp).
            val margin = if (index == 6) DensityUtils.dip2px(10f) else DensityUtils.dip2px(2f)
            // updateState runs first because fillRewards blanks the amounts of claimed days based
            // on the stored state.
            holder.fillRewards(rewardMap, context, margin)
            index++
        }
    }

    private fun loadParams() {
        Log.i("CheckInDialogTag", "requestParams1")
        val gson = Gson()
        // An empty remote value falls back to the built-in seven-day table.
        val supplied = RemoteConfig.getString("check_in").ifEmpty {
            """
            {
              "dailies":[
                { "Bomb":2, "Bucket":2 },
                { "Automatic":20 },
                { "MagicWand":2 },
                { "Bomb":2,"Bucket":2 },
                { "Automatic":20 },
                { "MagicWand":2 },
                { "MagicWand":3,"Automatic":30 }
              ]
            }
        """
        }
        Log.i("CheckInDialogTag", "requestParams2")

        // A parse failure, a null result or fewer than seven days all end in the catch branch,
        // which parses the built-in table; seven are needed because the day cards read
        // dailies[0..6] and curr can reach 6.
        this.params = try {
            Log.i("CheckInDialogTag", "requestParams3 $supplied")
            gson.fromJson(supplied, DailyParams::class.java)
                .also { Log.i("CheckInDialogTag", "requestParams4 $it") }
                .takeIf { it != null && it.dailies.size >= 7 }
                ?: throw IllegalArgumentException()
        } catch (e: Exception) {
            DebugLogger.log("CheckInDialogTag", "requestParams 5" + e.message)
            gson.fromJson(
                """
            {
              "dailies":[
                { "Bomb":2, "Bucket":2 },
                { "Automatic":20 },
                { "MagicWand":2 },
                { "Bomb":2,"Bucket":2 },
                { "Automatic":20 },
                { "MagicWand":2 },
                { "MagicWand":3,"Automatic":30 }
              ]
            }
        """,
                DailyParams::class.java
            )
        }
    }

    /**
     * Gson target: one map per day from item key to base amount.
     */
    private class DailyParams {
        @SerializedName("dailies")
        var dailies: List<Map<String, Int>> = arrayListOf()
    }

    /**
     * prev: cards below this index show as claimed; curr: index into dailies for the next claim;
     * next: first index shown as upcoming; allowCheckIn: whether a claim is open now; days: stored
     * total check-in count.
     */
    data class Check(
        val prev: Int,
        val curr: Int,
        val next: Int,
        val allowCheckIn: Boolean,
        val days: Int
    )

    class StateResolver {
        /**
         * A claim is open only when the last check-in time is earlier than now and the two differ
         * as yyyyMMdd strings in the default time zone.
         */
        fun resolve(): Check {
            val manager = SettingsManager.getInstance()
            val total = manager.levelIndex
            val now = NetworkTimeClock.getInstance().currentTime
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val needNextDay = manager.levelTime < now &&
                formatDate(formatter, manager.levelTime) != formatDate(formatter, now)
            // When open, total % 7 cards are claimed and curr is the next one, so count 7 restarts
            // at day 1. When closed, (total - 1) % 7 + 1 keeps the finished cycle visible: count 7
            // gives prev 7, all cards claimed, and count 0 gives prev 0 because Kotlin's % keeps
            // the sign of -1.
            val prev = if (needNextDay) {
                total % 7
            } else {
                (total - 1) % 7 + 1
            }
            val curr = if (needNextDay) prev else prev - 1
            return Check(prev, curr, curr + 1, needNextDay, total)
        }

        private fun formatDate(format: SimpleDateFormat, time: Long): String {
            return format.format(Date(time))
        }
    }

    private class DayViewHolder(root: CheckedFrameLayout) {
        private val checked: CheckedFrameLayout = root
        private val rewardsLayout: LinearLayout = root.findViewById(R.id.rewardsLayout)
        val dayLabel: TextView = root.findViewById(R.id.dayLabel)
        private val divider: View = root.findViewById(R.id.lineView)
        /**
         * -2 matches no state, so the first updateState call always applies.
         */
        private var state = -2

        // -1: day already claimed, 0: current day, 1: upcoming day
        fun updateState(newState: Int) {
            if (newState == state) return
            state = newState
            when (newState) {
                -1 -> {
                    divider.visibility = View.VISIBLE
                    checked.isEnabled = false
                    checked.setChecked(false)
                }

                0 -> {
                    divider.visibility = HIDDEN_VISIBILITY
                    checked.isEnabled = true
                    checked.setChecked(true)
                }

                1 -> {
                    divider.visibility = HIDDEN_VISIBILITY
                    checked.isEnabled = true
                    checked.setChecked(false)
                }
            }
        }

        /**
         * Rebuilds the card's reward row: one borderless button per entry with its icon on top and
         * the amount below; Automatic amounts get an s suffix, and unknown keys get neither icon
         * nor text.
         */
        fun fillRewards(rewards: Map<String, Int>, context: Context, leftMargin: Int) {
            rewardsLayout.removeAllViews()
            rewards.entries.forEach { entry ->
                val icon = when (entry.key) {
                    "Bomb" -> R.drawable.i_bomb_action
                    "Automatic" -> R.drawable.i_automatic_action
                    "MagicWand" -> R.drawable.i_magic_wand_action
                    "Bucket" -> R.drawable.i_bucket_action
                    else -> null
                }
                val label = AppCompatButton(context).apply {
                    background = null
                    minimumWidth = 0
                    minimumHeight = 0
                    setTextColor(0xff4d4d4d.toInt())
                    setPadding(0, 0, 0, 0)
                    isAllCaps = false
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    text = when (entry.key) {
                        "Bomb", "Bucket", "MagicWand" -> entry.value.toString()
                        "Automatic" -> "${entry.value}s"
                        else -> ""
                    }
                }
                val iconDrawable = icon?.let { ContextCompat.getDrawable(context, it) }
                val iconSize = DensityUtils.dip2px(28f)
                iconDrawable?.setBounds(0, 0, iconSize, iconSize)
                // Claimed days show only the icons.
                if (state == -1) label.text = ""
                label.setCompoundDrawables(null, iconDrawable, null, null)

                // Each button is as wide as the 28dp icon and 52dp tall; clipping is turned off so
                // text wider than that is not cut.
                val params = LinearLayout.LayoutParams(iconSize, DensityUtils.dip2px(52f)).apply {
                    this.leftMargin = leftMargin
                    rightMargin = leftMargin
                }
                rewardsLayout.addView(label, params)
                rewardsLayout.clipChildren = false
                rewardsLayout.clipToPadding = false
            }
        }
    }
}
