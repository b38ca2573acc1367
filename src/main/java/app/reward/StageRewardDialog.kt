/*
 * Shows a stage reward dialog whose props can be claimed directly or after a rewarded video plays.
 * The stage number picks one row of the reward table when the dialog is built. onCreate wires both
 * buttons and fills the texts. It marks the video button active only if a video is ready;
 * otherwise it listens for ad loads until a video arrives or the dialog is dismissed. Both claim
 * paths grant the props, pass the stage to setMaxRound and log the event.
 */
package app.reward

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.AdListener3
import ads.AdEventPool
import ads.AdCenter
import ads.AdType2
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.share.action.BaseLayoutDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.share.constant.Config
import app.ads.control.AdNetworkChecker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.settings.SettingsManager
import analytics2.PrefsUtil

class StageRewardDialog(context: Context, private val stage: Int)
	: BaseLayoutDialog(context, R.style.MyDialogTheme), View.OnClickListener, AdListener3 {
	
	/**
	 * One row per stage, each holding a bomb count and a lighting amount, for stages 1 to 8.
	 */
	private val rewardTable = arrayOf(
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 3), Props.Prop(Props.Prop.TYPE_LIGHTING, 20000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 3), Props.Prop(Props.Prop.TYPE_LIGHTING, 20000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 3), Props.Prop(Props.Prop.TYPE_LIGHTING, 20000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 4), Props.Prop(Props.Prop.TYPE_LIGHTING, 30000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 3), Props.Prop(Props.Prop.TYPE_LIGHTING, 20000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 4), Props.Prop(Props.Prop.TYPE_LIGHTING, 30000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 3), Props.Prop(Props.Prop.TYPE_LIGHTING, 20000)),
		arrayOf(Props.Prop(Props.Prop.TYPE_BOMB, 5), Props.Prop(Props.Prop.TYPE_LIGHTING, 30000)))
	
	/**
	 * Stage is 1-based, so stage 3 reads rewardTable[2]; a stage outside 1..8 throws during
	 * construction.
	 */
	private val stageRewards: Array<Props.Prop> = rewardTable[stage - 1]
	
	init {
		contentWidth =
			context.resources.getDimension(R.dimen.tips_dialog_width).toInt()
	}
	
	override fun onAdLoaded(adType: AdType2) {
		if (adType == AdType2.VIDEO) {
			// The view change is posted to the main thread because this callback is not assumed to
			// run there.
			AndroidSchedulers.mainThread().scheduleDirect {
				findView<View>(R.id.receive_replay).isActivated = true
			}
			// Unregisters after the first video load so later loads no longer reach this dialog.
			AdCenter.adLoadedListeners.removeListener(this)
		}
	}
	
	override fun onClick(v: View) {
		when (v.id) {
			R.id.receive_common -> {
				dismiss()
				Props.grantProps(stageRewards, "家园礼包")
				SettingsManager.getInstance().setMaxRound(stage)
				Props.showProps(stageRewards, context)
				LogEvent.counting("get_stage_reward", stage.toString(), false)
			}
			R.id.receive_replay -> {
				dismiss()
				val adEvent = AdEventPool.obtainRewardVideo("get_stage_reward")
				// The reward callback grants only when success is true; a false return from showAd
				// runs the network check instead.
				if (!adEvent.showAd(v.context) { success ->
						if (success) {
							// When subscribeABC is positive, each successful video adds one; the
							// sixth pushes the count past 5, shows the VIP dialog and resets it to
							// 0, and the count is then persisted.
							if (Config.subscribeABC > 0) {
								Config.userWacthVideo++
								if (Config.userWacthVideo > 5) {
									VipDialogHelper.showVipDialogWithSource(context, "")
									Config.userWacthVideo = 0
								}
								PrefsUtil.putIntPref(App.getApp(), "userWacthVideo", Config.userWacthVideo)
							}
							// Passes 2 here, while the direct path passes no such argument.
							Props.grantProps(stageRewards, "家园礼包", 2)
							SettingsManager.getInstance().setMaxRound(stage)
							Props.showProps(stageRewards, context, 2)
							LogEvent.counting("get_stage_reward", stage.toString(), true)
						}
					}) {
					AdNetworkChecker.checkNetwork(v.context)
				}
			}
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setCanceledOnTouchOutside(false)
		findView<View>(R.id.receive_common).setOnClickListener(this)
		findView<View>(R.id.receive_replay).setOnClickListener(this)
		// Stages 1 to 7 get a message naming the stage; stage 8 gets the all-rewards message.
		if (stage < 8) {
			(findView<View>(R.id.tip_reward_des_tv) as TextView).text =
				context.getString(R.string.congratulation_reward, stage)
		} else {
			(findView<View>(R.id.tip_reward_des_tv) as TextView).text =
				context.getString(R.string.congratulation_all_reward)
		}
		val textView: TextView = findView<View>(R.id.reward_des_tv) as TextView
		Props.showPropSummary(textView, stageRewards.iterator())
		LogEvent.popupWindow("get_stage_reward")
		
		val adEvent = AdEventPool.obtainRewardVideo("get_stage_reward")
		if (adEvent.hasAd(context)) {
			findView<View>(R.id.receive_replay).isActivated = true
		} else {
			findView<View>(R.id.receive_replay).isActivated = false
			AdCenter.adLoadedListeners.addListener(this)
			// Removes the listener if the dialog closes before any video has loaded.
			setOnDismissListener {
				AdCenter.adLoadedListeners.removeListener(this@StageRewardDialog)
			}
		}
	}
}
