/*
 * Central entry point for ads, holding the AdManager given to init, the load and close notifiers,
 * the per-format display counters stored in cached preferences, and the flags used for one-time
 * reports. Each interstitial or reward call first reads a remote-config switch that defaults to
 * on, and interstitial calls also pass an AdDelay gate. The call then looks up the controller from
 * adManager and delegates to it. Null comes back whenever a gate, the switch or a missing
 * controller stops the call. init must run before anything that touches adManager, and it stamps
 * initTime, which controllers read when they are created.
 */
package ads

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ixtafen.lib.config.RemoteConfig
import debuglog.LogCenter
import debugger.Debugger
import debugitem.DebugSwitch
import com.ixtafen.notifier.ChangeNotifier
import app.ads.AdListener3
import listener.AdShowListener
import prefs.PrefFlags
import app.storage.CachedPref

/**
 * 广告的入口管理
 */
object AdCenter {

    /**
     * Declared lateinit, so reading it before init has assigned it throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var adManager: AdManager

    /**
     * 监听器集合
     */
    @JvmStatic
    val adLoadedListeners = ChangeNotifier<AdListener3>()

    /**
     * Full-screen ads notify these listeners with onAdClosed when the ad is closed.
     */
    @JvmStatic val adClosedListeners = ChangeNotifier<AdShowListener>()

    /**
     * 只上报一次的统计所用的状态标记
     */
    @JvmStatic
    val spAdState = PrefFlags("adSpState")

    /**
     * banner展示数
     */
    @JvmStatic
    val bannerCount = CachedPref(AdConfigKeys.countStoreName(), AdConfigKeys.bannerCountKey(), 0, "banner展示数", null)

    /**
     * 插屏展示数
     */
    @JvmStatic
    val interstitialCount = CachedPref(AdConfigKeys.countStoreName(), AdConfigKeys.interstitialCountKey(), 0, "插屏展示数", null)

    /**
     * 开屏展示数
     */
    @JvmStatic
    val splashCount = CachedPref(AdConfigKeys.countStoreName(), AdConfigKeys.splashCountKey(), 0, "开屏展示数", null)

    /**
     * 原生展示数
     */
    private val nativeCount = CachedPref(AdConfigKeys.countStoreName(), AdConfigKeys.nativeCountKey(), 0, "原生展示数", null)

    /**
     * 激励展示数
     */
    @JvmStatic
    val rewardCount = CachedPref(AdConfigKeys.countStoreName(), AdConfigKeys.rewardCountKey(), 0, "激励展示数", null)

    /**
     * 初始化时间
     */
    var initTime = 0L
        /**
         * Only init writes it, and InterstitialAdController subtracts it from its own creation
         * time to report the request delay in seconds.
         */
        private set

    /**
     * When true, InterstitialAdController.isReady always reports ready and showAd runs a simulated
     * dialog instead of the platform ad; the debug switch added in init toggles it.
     */
    var debugEnabled = false

    /**
     * 检查插屏是否已加载
     * @param interstitialName 指定的插屏id
     * @return null表示在线插屏开关为false、插屏对象未实例化或插屏时间间隔不满足, false表示插屏未加载, true表示插屏已加载
     */
    @JvmStatic
    fun checkInterstitial(checkTime: Boolean, interstitialName: String?): Boolean? {
        // The delay gate is checked before the remote switch, so a caller gets the same null for
        // "delaying", "switched off" and "no controller".
        if (AdDelay.isDelaying()) return null
        // A missing remote value counts as true, so interstitials stay enabled unless the key is
        // explicitly set to false.
        return if (RemoteConfig.getBoolean(AdConfigKeys.interstitialSwitch(), true)) {
            // A null name selects the active interstitial from adManager; any other name is looked
            // up with getAd.
            val controller: InterstitialAdController? =
                if ( interstitialName == null) adManager.getActiveInterstitial() else adManager.getAd(interstitialName)
            if (controller == null) {
                LogCenter.getLogger()?.log("Interstitial", "插屏对象未实例化")
                null
            } else {
                // checkTime becomes forcePreload, so true also applies the shared display interval
                // and may give null even for a loaded ad.
                return controller.checkLoaded(checkTime)
            }
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[${AdConfigKeys.interstitialSwitch()}]关闭插屏")
            null
        }
    }

    /**
     * Uses the same gates as checkInterstitial and then returns the result of tryShow: true when
     * the ad was shown or scheduled, false when it is not loaded, and null when a gate or the
     * interval blocks it. The listener later gets true on close or false on error.
     */
    @JvmStatic
    fun showInterstitial(
        activity: FragmentActivity?,
        checkTime: Boolean,
        interstitialName: String?,
        listener: ((Boolean) -> Unit)?
    ): Boolean? {
        if (AdDelay.isDelaying()) return null
        return if (RemoteConfig.getBoolean(AdConfigKeys.interstitialSwitch(), true)) {
            val controller: InterstitialAdController? =
                if (interstitialName == null) adManager.getActiveInterstitial() else adManager.getAd(interstitialName)
            if (controller == null) {
                LogCenter.getLogger()?.log("Interstitial", "插屏对象未实例化")
                null
            } else {
                controller.tryShow(activity, checkTime, listener)
            }
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[${AdConfigKeys.interstitialSwitch()}]关闭插屏")
            null
        }
    }

    /**
     * 检查激励是否准备好了
     */
    @JvmStatic
    fun checkRewardVideo(): Boolean? {
        // Unlike the interstitial path, rewards are not subject to AdDelay.
        return if (RemoteConfig.getBoolean(AdConfigKeys.rewardSwitch(), true)) {
            val controller: VideoAdBase? = adManager.rewardVideoAd
            if (controller == null) {
                LogCenter.getLogger()?.log("RewardVideo", "激励对象未实例化")
                null
            } else {
                // also only logs the readiness and returns canShow unchanged.
                controller.canShow().also {
                    LogCenter.getLogger()?.log("RewardVideo", "激励${if (it) "已" else "未"}准备")
                }
            }
        } else {
            LogCenter.getLogger()?.log("RewardVideo", "在线参数[${AdConfigKeys.rewardSwitch()}]关闭激励")
            null
        }
    }

    /**
     * 展示激励
     */
    @JvmStatic
    fun showRewardVideo(callback: ((Boolean) -> Unit)? = null) {
        // When the switch is off or no reward controller exists, callback is never invoked, so
        // callers relying on it get no answer.
        if (RemoteConfig.getBoolean(AdConfigKeys.rewardSwitch(), true)) {
            val controller: VideoAdBase? = adManager.rewardVideoAd
            if (controller == null) {
                LogCenter.getLogger()?.log("RewardVideo", "激励对象未实例化")
            } else {
                LogCenter.getLogger()?.log("RewardVideo", "展示激励")
                controller.showAd(callback)
            }
        } else {
            LogCenter.getLogger()?.log("RewardVideo", "在线参数[${AdConfigKeys.rewardSwitch()}]关闭激励")
        }
    }

    /**
     * 绑定Activity
     */
    @JvmStatic
    fun attachActivity(activity: AppCompatActivity) {
        adManager.showAd(activity)
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun init(
        context: Application,
        adManager: AdManager
    ) {
        // Set first so controllers created during adManager.init measure their creation delay from
        // this moment. Before init it is 0, so the elapsed value would be the whole epoch time.
        initTime = System.currentTimeMillis()
        // Registers readable labels for the remote keys that the ad code reads.
        RemoteConfig.describe(AdConfigKeys.bannerSwitch(), "banner广告开关")
        RemoteConfig.describe(AdConfigKeys.interstitialSwitch(), "插屏广告开关")
        RemoteConfig.describe(AdConfigKeys.rewardSwitch(), "激励广告开关")
        RemoteConfig.describe(AdConfigKeys.splashSwitch(), "开屏广告开关")
        RemoteConfig.describe(AdConfigKeys.nativeSwitch(), "原生广告开关")
        RemoteConfig.describe(AdConfigKeys.interstitialInterval(), "插屏广告时间间隔")
        // Assigned before adManager.init so that anything reaching AdCenter.adManager during that
        // call already finds it set.
        this.adManager = adManager
        adManager.init(context)

        // The switch is added only if that debug group exists. The listener returns the checked
        // value as the new state.
        Debugger.get("app_ad_platform")?.add(
            DebugSwitch("跳过广告", false, "ad_skip", listener = { _, checked: Boolean, _ ->
                debugEnabled = checked
                checked
            })
        )
    }

}
