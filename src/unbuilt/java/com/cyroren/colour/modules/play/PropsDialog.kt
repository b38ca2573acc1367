package com.cyroren.colour.modules.play

import android.app.Activity
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import c.a.a.a.b.b_2
import c.a.a.f.a_2
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.ad.event.AdRewardTracker
import com.cyroren.colour.common.text.html.HtmlTextUtils
import com.cyroren.colour.core.App
import com.cyroren.colour.core.GameConfig
import com.cyroren.colour.share.action.BaseDialog
import com.cyroren.colour.share.action.VipNavigator
import com.cyroren.colour.utils.EventTracker
import com.yifants.ads.model.AdBase
import com.yifants.sdk.AdAgent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import me.solvino.common.util.ScreenUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max

class PropsDialog(private val activity: Activity, private val count: Int, private val type: Int, private val callback: ((Int) -> Unit)?)
    : BaseDialog<LinearLayout>(activity, R.layout.dlg_props), View.OnClickListener {

    private lateinit var adView: ViewGroup
    private lateinit var adTextView: TextView

    init {
        canceledOnTouchOutside = true
        dialogWidth = if (ScreenUtils.isLargeScreen()) ScreenUtils.dp2px(320F) else (ScreenUtils.getScreenWidth(activity) * 0.8f).toInt()
    }


    private fun formatPropMessage(@StringRes resId: Int, count: Int): Spanned {
        val ws = context.getString(R.string.get_prop_for_video)
        val ss = context.getString(resId)
        val s1 = String.format(ss, count)
        val s2 = String.format(ws, s1)
        return HtmlCompat.fromHtml(s2, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adView = `$`(R.id.dlg_props_video)
        adTextView = `$`(R.id.sub_video)
        adView.isEnabled = false
        val vipTextView = `$`<TextView>(R.id.sub_vip)
        val text = context.getString(R.string.subscribe_get_unlimited)
        vipTextView.text = HtmlTextUtils.parse(text)

        val imageView = `$`<ImageView>(R.id.dlg_props_image)
        val titleView = `$`<TextView>(R.id.dlg_props_title)

        when (type) {
            1 -> {
                imageView.setImageResource(R.drawable.img_automatic)
                adTextView.text = formatPropMessage(R.string.lighting_count, count / 1000)
                titleView.setText(R.string.get_lighting_title)
            }
            2 -> {
                imageView.setImageResource(R.drawable.img_props)
                adTextView.text = formatPropMessage(R.string.tips_count, count)
                titleView.setText(R.string.get_tips_title)
            }
            3 -> {
                imageView.setImageResource(R.drawable.img_bomb)
                adTextView.text = formatPropMessage(R.string.bomb_count, count)
                titleView.setText(R.string.get_bomb_title)
            }
            4 -> {
                imageView.setImageResource(R.drawable.img_bucket)
                adTextView.text = formatPropMessage(R.string.bucket_count, count)
                titleView.setText(R.string.get_bucket_title)
            }
            5 -> {
                imageView.setImageResource(R.drawable.img_shield)
                adTextView.text = formatPropMessage(R.string.shield_count, count)
                titleView.setText(R.string.get_shield_title)
            }
        }
        `$`<View>(R.id.dlg_props_cancel).setOnClickListener(this)
        `$`<View>(R.id.dlg_props_vip).setOnClickListener(this)
        adView.setOnClickListener(this)
        pollAdReady()
        // Give both buttons' texts the width of the wider one
        vipTextView.post {
            if (adTextView.width > 0 && vipTextView.width > 0) {
                val max = max(adTextView.width, vipTextView.width)
                val adLayoutParams = adTextView.layoutParams
                adLayoutParams.width = max
                adTextView.layoutParams = adLayoutParams

                val vipLayoutParams = vipTextView.layoutParams
                vipLayoutParams.width = max
                vipTextView.layoutParams = vipLayoutParams
            }
        }
    }

    // Checks every 1.5 s whether the video ad is ready and then enables the video button
    private fun pollAdReady() {
        Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                .map(AdReadyMapper)
                .subscribeOn(a_2.b())
                .observeOn(b_2.b())
                .subscribe(AdReadyObserver())
    }

    private object AdReadyMapper : Function<Long, Boolean> {
        override fun apply(tick: Long): Boolean {
            return AdAgent.hasVideo("main")
        }
    }

    private inner class AdReadyObserver : Observer<Any> {
        private var disposable: Disposable? = null
        override fun onComplete() {
            disposable?.dispose()
            disposable = null
        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
            setOnDismissListener { d.dispose() }
        }

        override fun onNext(value: Any) {
            onAdReady(value as Boolean)
        }

        private fun onAdReady(ready: Boolean) {
            if (ready) {
                disposable?.dispose()
                disposable = null
                adView.isEnabled = true
            }
        }

        override fun onError(e: Throwable) {
            disposable?.dispose()
            disposable = null
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dlg_props_cancel -> {
                dismiss()
            }
            R.id.dlg_props_video -> {
                App.instance().showVideoAd { _: AdBase ->
                    val configures = GameConfig.getInstance()
                    when (type) {
                        1 -> { /* 自动填充 */
                            configures.setLightingCount(configures.getLightingCount().coerceAtLeast(0) + count)
                            configures.onLightingAdded()
                            if (count > 10000) {
                                EventTracker.logReward("LightingSidebar")
                            } else {
                                EventTracker.logReward("Lighting")
                            }
                        }
                        2 -> { /* 提示 */
                            configures.setTipsCount(configures.getTipsCount().coerceAtLeast(0) + count)
                            EventTracker.logReward("Tips")
                        }
                        3 -> { /* 炸弹 */
                            configures.setBombCount(configures.getBombCount().coerceAtLeast(0) + count)
                            if (count > 2) {
                                EventTracker.logReward("BombSidebar")
                            } else {
                                EventTracker.logReward("Bomb")
                            }
                        }
                        4 -> { /* 油漆桶 */
                            configures.setBucketCount(configures.getBucketCount().coerceAtLeast(0) + count)
                            if (count > 5) {
                                EventTracker.logReward("BucketSidebar")
                            } else {
                                EventTracker.logReward("Bucket")
                            }
                        }
                        5 -> { /* 护盾 */
                            configures.setShieldCount(configures.getShieldCount().coerceAtLeast(0) + count)
                            EventTracker.logReward("Shield")
                        }
                    }
                    callback?.invoke(type)
                }
                dismiss()
                AdRewardTracker.track()
            }
            R.id.dlg_props_vip -> {
                dismiss()
                VipNavigator.start(activity)
            }
        }
    }
}
