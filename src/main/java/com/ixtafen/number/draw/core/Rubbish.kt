/*
 * Holds app-level flags for splash ads, rating prompts, ad-fill markers and revenue, most kept in
 * shared preferences named after the package so they survive restarts. The persisted properties
 * read and write preferences on every access rather than caching, so the stored value is the only
 * copy. The class also serves as the splash ad filter, where allowDisplay consumes a one-shot
 * suppression flag. An A/B bucket is resolved lazily from remote config, a debug system property
 * or a stored random pick.
 */
package com.ixtafen.number.draw.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.support.SystemPropertyReader
import com.ixtafen.lib.config.RemoteConfig
import com.ixtafen.number.draw.ad.SplashDisplayFilter
import com.ixtafen.number.draw.utils.LogEvent
import prefs.PrefsHelper
import java.security.SecureRandom

class Rubbish : SplashDisplayFilter {

    @Deprecated(message = "当前版本废弃，下个版本如果使用，则重新修改 ABTestTag 再启用")
    val isABTestA by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        var test = RemoteConfig.getString(ABTestTag)
        if (test.length != 1) {
            test = SystemPropertyReader.getSystemProperty("debug.no.draw.abtest") ?: ""
        }
        when (test) {
            "A" -> true
            "B" -> false
            else -> {
                val value = PrefsHelper.getInt(ABTestTag, -1, spName)
                when {
                    value < 0 -> {
                        // With no stored bucket, a random pick is saved as 0 for A or 1 for B and
                        // logged. Since 'A' + 1 is 'B', the event suffix is the bucket letter.
                        val isA = SecureRandom().nextBoolean()
                        val newValue = if (isA) 0 else 1
                        PrefsHelper.put(ABTestTag, newValue, spName)
                        LogEvent.abtest("${ABTestTag}_${'A' + newValue}")
                        isA
                    }
                    value == 0 -> true
                    else -> false
                }
            }
        }
    }

    companion object {

        // ABTesting Tag
        private const val ABTestTag = "xxx"
    }

    private val spName = App.inst.packageName

    @Suppress("DEPRECATION")
    private val Context.packageInfo: PackageInfo
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            return if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        }

    // 是否显示引导用户评分
    fun allowAutoRate(): Boolean {
        // Once the user has rated, no prompt is allowed whatever enableAutoRate says.
        if (isRate) return false

        if (!enableAutoRate) {
            return false
        }

        return true
    }

    // 是否允许首次启动页显示广告
    var showSplashAd = true

    // 启用自动引导
    var enableAutoRate = false

    var lastTryRateDate: Int
        get() = PrefsHelper.getInt("__tryRate", 0, spName)
        set(date) = PrefsHelper.put("__tryRate", date, spName)

    var adFillBanner: Boolean
        get() = PrefsHelper.getBoolean("__adFillBanner", false, spName)
        set(fill) = PrefsHelper.put("__adFillBanner", fill, spName)

    var adFillSplashAd: Boolean
        get() = PrefsHelper.getBoolean("__adFillSplashAd", false, spName)
        set(fill) = PrefsHelper.put("__adFillSplashAd", fill, spName)

    var adFillReward: Boolean
        get() = PrefsHelper.getBoolean("__adFillReward", false, spName)
        set(fill) = PrefsHelper.put("__adFillReward", fill, spName)

    var adFillInterstitial: Boolean
        get() = PrefsHelper.getBoolean("__adFillInterstitial", false, spName)
        set(fill) = PrefsHelper.put("__adFillInterstitial", fill, spName)

    var adRevenue: Long
        get() = PrefsHelper.getLong("__adRevenue", 0, spName)
        set(value) = PrefsHelper.put("__adRevenue", value, spName)

    var adRequest: Boolean
        get() = PrefsHelper.getBoolean("__adRequest", false, spName)
        set(request) = PrefsHelper.put("__adRequest", request, spName)

    @Deprecated("废弃使用主题引导")
    var isShowTopicGuide: Boolean
        get() = PrefsHelper.getBoolean("__topic_guide", false, spName)
        set(show) {
            // The write happens only when the value changes.
            if (show != isShowTopicGuide) {
                PrefsHelper.put("__topic_guide", show, spName)
            }
        }

    var isRate: Boolean
        get() = PrefsHelper.getInt("First_start", -1, spName) >= 0
        set(rate) {
            if (!rate) return
            PrefsHelper.put("First_start", 5, spName)
        }

    val appInstallTime: Long
        get() {
            // If package info is not found, this falls back to a stored timestamp. The first
            // fallback saves the current time, so later fallbacks return that same value.
            return try {
                App.inst.packageInfo.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                var time = PrefsHelper.getLong("__firstInstallTime", 0L, spName)
                if (time <= 0) {
                    time = System.currentTimeMillis()
                    PrefsHelper.put("__firstInstallTime", time, spName)
                }
                time
            }
        }

    var rewardEventId: String? = null

    /**
     * 1.在闪屏页，通过此方法【allowDisplay】进行控制
     */
    override fun allowDisplay(): Boolean {
        // The flag is reset to true after every check, so setting showSplashAd to false suppresses
        // exactly one splash ad.
        val ret = showSplashAd && !App.inst.isVip && App.inst.isAcceptPolicy
        showSplashAd = true
        return ret
    }
}
