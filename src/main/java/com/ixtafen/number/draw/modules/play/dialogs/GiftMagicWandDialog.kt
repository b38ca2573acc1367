/*
 * Offers a stage gift of magic wands in exchange for watching a rewarded video. When the content
 * view is created, it fills in the image, prop summary and progress title. It enables the video
 * button at once if an ad is ready; otherwise it listens for ad loads and enables the button when
 * a video arrives. Tapping the button runs buy, which dismisses the dialog and shows the ad. A
 * successful view grants the wands and shows a reward preview.
 */
package com.ixtafen.number.draw.modules.play.dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import ads.AdCenter
import ads.AdType2
import ads.AdEventPool
import app.ads.AdListener3
import com.ixtafen.number.draw.R
import app.ads.control.AdNetworkChecker
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.share.action.CoreBaseDialog
import com.ixtafen.number.draw.share.action.RewardPreviewDialog
import com.ixtafen.number.draw.share.action.VipChose
import com.ixtafen.number.draw.share.constant.Config
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import com.ixtafen.number.draw.utils.TryItUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import me.solvino.common.function.DensityUtils

import kotlin.math.max

class GiftMagicWandDialog(private val hostContext: Context, private val mode: Int, private val progress: Int) :
    CoreBaseDialog<LinearLayout>(hostContext, R.layout.dlg_gift_magic_wand), View.OnClickListener,
    AdListener3 {
    private var clicked = false
    /**
     * count equals mode, so mode also sets how many wands are granted; for example, mode 3 grants
     * 3.
     */
    private val count = mode * 1

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        windowWidth = DensityUtils.dip2px((if (DensityUtils.isSW600dp()) 320 else 280).toFloat())
    }

    private fun buy() {
        // The clicked flag lets buy run at most once per dialog, so repeated taps cannot grant the
        // reward twice.
        if (clicked) return
        clicked = true
        dismiss()

        val proxy = AdEventPool.obtainRewardVideo("阶段礼包-$count")
        val shown = proxy.showAd(context) { isSuccess: Boolean ->
            if (isSuccess) {
                // The watch counter advances only when subscribeABC is positive. On the sixth
                // counted view it exceeds 5, opens the subscription screen and resets to 0. The
                // counter is written to preferences after every counted view.
                if (Config.subscribeABC > 0){

                    Config.userWacthVideo++
                    //免费用户观看视频超过5次即展示订阅
                    if (Config.userWacthVideo > 5) {
                        // Requires hostContext to be an Activity, or the cast throws.
                        VipChose.start(hostContext as Activity, "");
                        Config.userWacthVideo=0
                    }
                    SharedPreferencesUtil.setSharePreferValue(App.getInst(),"userWacthVideo", Config.userWacthVideo);
                }

                val configure = GameConfigures.getInst()
                // A negative stored count is clamped to 0 before adding: -1 with count 2 stores 2,
                // while 4 with count 2 stores 6.
                configure.applyPropMagicWand(max(0, configure.propMagicWand) + count)
                LogEvent.getResources("MagicWand", count, "阶段礼包")
                TryItUtils.tryShow(RewardPreviewDialog(
                    context,
                    ContextCompat.getDrawable(context, R.drawable.img_magic_wand),
                    String.format(context.getString(R.string.magic_wand_count), count)
                ))
            }
        }

        // When no ad is shown, only a network check runs and nothing is granted.
        if (!shown) {
            AdNetworkChecker.checkNetwork(context)
        }
    }

    override fun onAdLoaded(adType: AdType2) {
        if (adType === AdType2.VIDEO) {
            // View updates are posted to the Android main thread, so they run there whichever
            // thread delivers the callback.
            AndroidSchedulers.mainThread().scheduleDirect {
                findViewById<TextView>(R.id.sub_video).text = context.getString(R.string.get_gift_only)
                findViewById<View>(R.id.dlg_gift_wand_video).isActivated = true
            }
            // Only a video load removes the listener; loads of other ad types leave it registered.
            AdCenter.adLoadedListeners.removeListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dlg_gift_wand_video -> buy()
            R.id.dlg_gift_wand_cancel -> dismiss()
        }
    }

    override fun onCreatedContentView() {
        super.onCreatedContentView()
        val image = arrayOf(
            R.drawable.img_magic_wand,
            R.drawable.img_magic_wand,
            R.drawable.img_magic_wand,
            R.drawable.img_magic_wand)[mode - 1]
        findViewById<ImageView>(R.id.dlg_gift_image).setImageResource(image)

        val prop = Props.Prop(4, count)
        Props.showPropSummary(
            findViewById<TextView>(R.id.dlg_gift_wand_text),
            arrayOf(prop).iterator()
        )
        findViewById<TextView>(R.id.dlg_gift_wand_title).text = context.getString(R.string.gift_from_progress, "$progress%")


        val video = findViewById<View>(R.id.dlg_gift_wand_video)
        video.setOnClickListener(this)
        val cancel = findViewById<View>(R.id.dlg_gift_wand_cancel)
        cancel.setOnClickListener(this)

        val subVideo = findViewById<TextView>(R.id.sub_video)
        // This uses the same tag as buy, so readiness is checked for the same reward placement
        // that is later shown.
        val proxy = AdEventPool.obtainRewardVideo("阶段礼包-$count")
        if (proxy.hasAd(context)) {
            subVideo.text = context.getString(R.string.get_gift_only)
            video.isActivated = true
        } else {
            subVideo.setText(R.string.loading_ads)
            video.isActivated = false

            AdCenter.adLoadedListeners.addListener(this)
            // The listener is removed on dismissal as well, in case no video loads while the
            // dialog is open.
            setOnDismissListener { AdCenter.adLoadedListeners.removeListener(this) }
        }
    }
}
