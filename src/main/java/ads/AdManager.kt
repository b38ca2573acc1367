/*
 * Keeps one manager's interstitial, banner, reward video and splash ads, plus settings in a
 * companion object that every manager shares. showAd first asks the subclass's canShow. When that
 * passes, it marks the lifecycle as ready, shows the banner once into the stored container at the
 * stored position, and then calls onReady. Builder subclasses write condition, enabled and
 * listener into the companion, so these settings apply to the whole process and are not tied to
 * the built manager.
 */
package ads

import android.app.Application
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ixtafen.dialog.StateDialogFragment
import app.ads.AdListener2

/**
 * 整合的广告管理器
 *
 */
abstract class AdManager {
    protected var interstitialAd: InterstitialAdController? = null

    protected var banner: BannerAd? = null
    private var container: ViewGroup? = null // 展示Banner广告的容器

    var rewardVideoAd: VideoAdBase? = null
        protected set

    protected var splashAd: SplashAdBase? = null

    /**
     * 达到可以展示广告的回调
     */
    var onReady: (() -> Unit)? = null

    /**
     * 是否可以出示广告, 即广告生命周期开始.
     */
    private var ready = false
    /**
     * Interstitial controllers that getAd looks up by key; being protected, only subclasses can
     * fill it.
     */
    protected val adsByKey = HashMap<String, InterstitialAdController>()

    companion object {
        // BannerAd.show reads this: true means the user gets no banner, and the default allows
        // banners.
        var condition: () -> Boolean = { false }
        var listener: AdListener2? = null
        // Every analytics event in BannerAd is logged only while this is true.
        var enabled = false

        var impressionCallback: ((Any?) -> Unit)? = null
        var clickCallback: ((Any?) -> Unit)? = null

        /**
         * An optional "ad coming" dialog shown for the 3 s before an interstitial, either as a
         * fragment or as a plain dialog; none is set by default.
         */
        var interstitialDialogCreator: ((FragmentActivity) -> StateDialogFragment?)? = null
        var interstitialDialogProvider: ((FragmentActivity) -> Dialog?)? = null
    }

    fun getActiveInterstitial(): InterstitialAdController? = interstitialAd

    abstract fun init(application: Application)

    fun getAd(key: String): InterstitialAdController? {
        return adsByKey[key]
    }

    /**
     * 广告显示的位置.
     */
    private var position = Gravity.BOTTOM

    /**
     * 展示横幅广告到容器.
     *
     * 这个展示只展示1次
     */
    fun showAd(activity: AppCompatActivity) {
        // A refusal leaves ready unchanged and skips onReady.
        if (!canShow(activity)) return

        ready = true
        container?.let {
            banner?.show(it, position)
            // Clearing the container makes the banner show only once, and later calls just invoke
            // onReady.
            container = null
        }
        onReady?.invoke()
    }

    protected abstract fun canShow(target: AppCompatActivity): Boolean

    abstract class Builder {
        fun withCallback(callback: () -> Boolean): Builder {
            // This writes the shared companion, so the last builder call wins for every manager.
            condition = callback
            return this
        }

        fun enableDebug(): Builder {
            enabled = true
            return this
        }

        fun withListener(listener: AdListener2): Builder {
            AdManager.listener = listener
            return this
        }

        abstract fun build(): AdManager
    }
}
